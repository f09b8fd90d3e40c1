package standin;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzan;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part for runs and tests, not app code: the map is drawn by Play services, which cannot be
 * had here, so under Robolectric getMapAsync never answers. This shadow hands the app's callback,
 * on the main looper as the service does, a GoogleMap over a stand-in map that keeps what the app
 * does to it (listeners and settings, markers, camera); tap(point) is a tap on the map there.
 */
@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {

    private final Map<String, Object> set = new HashMap<>(); // listeners and settings, by setter
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition camera;
    private GoogleMap map;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        // Only newLatLngZoom works here: any other CameraUpdateFactory call throws
        // UnsupportedOperationException, where Play services would give an update.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (name, args) -> {
            if (!name.equals("newLatLngZoom")) {
                throw new UnsupportedOperationException(name);
            }
            return ObjectWrapper.wrap(new CameraPosition((LatLng) args[0], (float) args[1], 0, 0));
        }));
        if (map == null) {
            map = new GoogleMap(proxy(IGoogleMapDelegate.class, this::onMap));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /** A tap on the map at the point: the map's click listener hears it. */
    public void tap(LatLng point) throws RemoteException {
        ((zzan) set.get("setOnMapClickListener")).zzb(point);
    }

    /**
     * Map calls other than setters, getUiSettings, clear, addMarker and moveCamera throw
     * UnsupportedOperationException here, and addMarker hands GoogleMap null rather than a Marker.
     */
    private Object onMap(String name, Object[] args) {
        if (name.startsWith("set")) {
            set.put(name, args[0]);
        } else if (name.equals("getUiSettings")) {
            return proxy(IUiSettingsDelegate.class, this::onMap);
        } else if (name.equals("clear")) {
            markers.clear();
        } else if (name.equals("addMarker")) {
            markers.add((MarkerOptions) args[0]);
        } else if (name.equals("moveCamera")) {
            camera = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
        } else {
            throw new UnsupportedOperationException(name);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, BiFunction<String, Object[], Object> handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (self, method, args) -> handler.apply(method.getName(), args));
    }
}
