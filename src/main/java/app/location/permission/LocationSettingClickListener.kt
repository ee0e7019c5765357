/*
 * Handles a tap on the tip's confirm button, dropping repeat taps. If the location service is on,
 * it requests the location permission and passes a RejectTipAction that hides the strip. Otherwise
 * it opens the system location settings through the caller's launcher, which receives the result.
 */
package app.location.permission

import app.analytics.logEvent
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Checkable
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import app.permission.SkipAction
import app.permission.PermissionHelper.requestLocationPermission
import app.common.util.LocationAvailability
import app.common.util.lastClickTime
import app.common.util.setLastClickTime
import app.permission.request.ActivityWrapper

internal class LocationSettingClickListener(
    @JvmField val clickedView: View,
    @JvmField val activity: FragmentActivity,
    @JvmField val settingsLauncher: ActivityResultLauncher<Intent>,
    @JvmField val tipView: LocationPermissionTipView,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // ignore repeated clicks within 300 ms, checkable views always pass
        if (now - clickedView.lastClickTime > 300L || clickedView is Checkable) {
            // The time is stamped on clickedView, not on the tapped view; taps at 1000 and 1200 ms
            // give a gap of 200, so the second is dropped.
            clickedView.setLastClickTime(now)

            // location service on: ask for the permission, otherwise open the system location settings
            if (LocationAvailability.isEnabled())
                requestLocationPermission(
                    ActivityWrapper(activity),
                    activity,
                    SkipAction,
                    RejectTipAction(tipView),
                )
            else
                settingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))

            // The event is logged for both branches, and only for taps that pass the debounce.
            logEvent("noaccess_location_set_click")
        }
    }
}
