/*
 * Answers location questions from the application context, with permission checks through
 * ContextCompat and provider state through LocationManager. isAvailable needs both a granted
 * location permission and an enabled provider; the other members give these same checks under
 * other names.
 */
package app.common.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import appcontext.AppContext

/**
 * Whether the app may locate: the location permission and the device's location service (GPS or network).
 */
object LocationAvailability {

    /**
     * True only when every given permission is granted; with no permissions passed it returns
     * true.
     */
    @JvmStatic
    fun isGranted(vararg permissions: String): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(AppContext.application, it) == PackageManager.PERMISSION_GRANTED
    }

    /** Coarse or fine location is granted. */
    @JvmStatic
    fun isLocationGranted(): Boolean =
        isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) || isGranted(Manifest.permission.ACCESS_FINE_LOCATION)

    /** The GPS or the network location provider is on. */
    @JvmStatic
    fun isGpsEnabled(): Boolean {
        // The system service is read on each call, so the answer follows the user switching
        // providers on or off.
        val manager = AppContext.application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    @JvmStatic
    fun isAvailable(): Boolean = isLocationGranted() && isGpsEnabled()

    @JvmStatic
    fun isUnavailable(): Boolean = !isAvailable()

    @JvmStatic
    fun isLocationAvailable(): Boolean = isAvailable()

    @JvmStatic
    fun isHasLocationSetting(): Boolean = isAvailable()

    @JvmStatic
    fun isEnabled(): Boolean = isGpsEnabled()

    @JvmStatic
    fun hasLocationPermission(): Boolean = isLocationGranted()
}

/**
 * Top-level forms of the object's checks, giving the same results.
 */
fun isLocationGranted(): Boolean = LocationAvailability.isLocationGranted()

fun isPermissionGranted(vararg permissions: String): Boolean = LocationAvailability.isGranted(*permissions)
