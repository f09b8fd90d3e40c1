/*
 * Reverse-geocodes a point with the platform Geocoder and reports the result through two RxJava
 * Consumers that the chained onLocation and onError set beforehand; if a callback is unset, its
 * result is dropped. locate picks a provider, then either uses its last known fix at once or asks
 * for one fresh fix, and in both cases goes through locateAt like any given point.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Looper
import io.reactivex.functions.Consumer
import java.io.IOException
import java.util.Locale

/**
 * Finds where the phone is, or looks up a given point, and reports the address of the place to
 * the onLocation callback; failures go to onError.
 */
class LocationHelper(private val context: Context) {
    private var locationCallback: Consumer<Address>? = null
    private var errorCallback: Consumer<Exception>? = null

    companion object {
        fun isGpsEnabled(context: Context): Boolean {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }

    fun onLocation(callback: Consumer<Address>): LocationHelper {
        locationCallback = callback
        return this
    }

    fun onError(callback: Consumer<Exception>): LocationHelper {
        errorCallback = callback
        return this
    }

    /**
     * The address at the point, or null when the geocoder knows none (or is not reachable).
     */
    fun getAddressAt(lat: Double, lng: Double): Address? {
        return try {
            // Asks for at most one result. An empty or null list gives null, and of the exceptions
            // only IOException is turned into null.
            Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1)?.firstOrNull()
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Takes the last known fix, or waits for one, of the GPS (else the network) provider. The
     * caller holds the location permission.
     */
    @SuppressLint("MissingPermission")
    fun locate() {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val provider = if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            LocationManager.GPS_PROVIDER
        } else {
            LocationManager.NETWORK_PROVIDER
        }
        try {
            // A cached fix is used as it is, whatever its age, so there is no wait whenever one
            // exists.
            val last = manager.getLastKnownLocation(provider)
            if (last != null) {
                locateAt(last.latitude, last.longitude)
                return
            }
            // Asks for one update only, delivered on the main looper, after which the listener is
            // dropped.
            manager.requestSingleUpdate(provider, { location -> locateAt(location.latitude, location.longitude) }, Looper.getMainLooper())
        } catch (e: Exception) {
            errorCallback?.accept(e)
        }
    }

    fun locateAt(lat: Double, lng: Double) {
        val address = getAddressAt(lat, lng)
        if (address != null) {
            locationCallback?.accept(address)
        } else {
            errorCallback?.accept(IOException("No address at $lat,$lng"))
        }
    }
}
