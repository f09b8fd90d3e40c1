package standin;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part for runs and tests, not app code: the phone's geocoding service cannot be had here.
 * Under Robolectric the geocoder answers a point with one address at that point, as the service
 * answers with the nearest address; having no street or place names, it names the area by the
 * point's coordinates.
 */
@Implements(Geocoder.class)
public class ShadowGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /**
     * Ignores maxResults and skips Android's IllegalArgumentException for a latitude outside -90
     * to 90.
     */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAdminArea(String.format(Locale.ROOT, "%.4f, %.4f", latitude, longitude));
        return Collections.singletonList(address);
    }
}
