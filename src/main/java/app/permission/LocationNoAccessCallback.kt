/*
 * Decides what happens when location permission is refused and PermissionX offers to forward to
 * settings, using a flag in CameraPrefs to let the first such refusal pass without a dialog.
 */
package app.permission

import app.common.util.ViewUtils2
import app.common.util.getString3
import app.location.permission.PermissionDescView
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope
import com.tjdgyh.camera.pangu.R
import kotlin.jvm.internal.Ref
import prefs.CameraPrefs

/**
 * As CameraNoAccessCallback, for location: the forward-to-settings dialog shows from the second
 * denial on; LocationPermissionCallback clears the flag on a grant.
 */
class LocationNoAccessCallback(
    private val forwardToSetting: Ref.BooleanRef,
    private val permissionDescView: PermissionDescView
) : ForwardToSettingsCallback {
    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        // The flag is written only after this check, so the first call shows nothing and every
        // later call shows the dialog until something clears the flag.
        if (CameraPrefs.locationNoAccessShown) {
            // Written into the Ref shared with the caller, so the caller can see that the settings
            // dialog was offered.
            forwardToSetting.element = true
            val dialog = PermissionForwardDialog(
                R.string.cannot_open_location.getString3(),
                R.string.request_location_permission_tips.getString3(),
                deniedList
            )
            scope.showForwardToSettingsDialog(dialog)
            ViewUtils2.dismiss(permissionDescView)
            PermissionHelper.interceptClickListener(dialog.confirmButton, PermissionHelper.NoLocationAccessClick)
        }
        CameraPrefs.locationNoAccessShown = true
    }
}
