/*
 * Handles a tap on the address button. If both GPS and network location are off, it opens the
 * system location settings and stops. Otherwise it runs a location permission check with
 * OpenAddressAction as the callback for a granted permission.
 */
package app.photo

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import app.permission.PermissionHelper

/**
 * The address button (ClickDispatcher id 1): location on, then permission, then the address screen.
 */
class AddressClickAction(private val vm: PhotoFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        var isGpsEnabled = false
        // With no activity attached the flag stays false, so the tap does nothing.
        vm.activity?.let { context ->
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gpsEnabled = locationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER
            )
            val networkEnabled = locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER
            )
            // 如果 GPS 和网络定位都关闭了，引导用户去设置页面
            if (!gpsEnabled && !networkEnabled) {
                val intent = Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS
                )
                // The tap ends here, so the user has to tap again after turning location on.
                context.startActivity(intent)
            } else {
                isGpsEnabled = true
            }
        }
        if (isGpsEnabled) {
            PermissionHelper.checkLocationPermission(
                fragment = vm,
                onGranted = OpenAddressAction(vm)
            )
        }
    }
}
