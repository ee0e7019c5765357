/*
 * Handles PermissionX's forward-to-settings step for the camera permission, gated by the no-access
 * flag in CameraPrefs. While that flag is false, the call only sets it. Once it is set, each call
 * shows a PermissionForwardDialog listing the denied permissions, raises forwardToSetting and
 * dismisses the description view. It also logs an analytics event and routes the dialog's confirm
 * clicks through NoCameraAccessClick.
 */
package app.permission;

import com.tjdgyh.camera.pangu.R;

import app.common.util.UiExtKt;
import app.common.util.ViewUtils2;
import app.location.permission.PermissionDescView;
import app.permission.PermissionHelper.NoCameraAccessClick;
import app.analytics.Analytics;
import prefs.CameraPrefs;

import java.util.List;

import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ForwardScope;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CameraNoAccessCallback implements ForwardToSettingsCallback {

    /**
     * Caller-owned holder, set to true whenever the settings dialog is shown.
     */
    public final Ref.BooleanRef forwardToSetting;
    public final boolean isCameraVideo;
    public final PermissionDescView permissionDescView;


    public CameraNoAccessCallback(Ref.BooleanRef forwardToSetting, boolean isCameraVideo, PermissionDescView permissionDescView) {
        this.forwardToSetting = forwardToSetting;
        this.isCameraVideo = isCameraVideo;
        this.permissionDescView = permissionDescView;
    }

    @Override
    public final void onForwardToSettings(ForwardScope scope, List<String> deniedPermissions) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        boolean value = CameraPrefs.INSTANCE.getCameraNoAccessShown();
        if (value) {
            forwardToSetting.element = true;
            // isCameraVideo only picks the dialog title; the body text is the same either way.
            String string = UiExtKt.getString3(isCameraVideo ? R.string.cannot_open_camera_video : R.string.cannot_open_camera);
            PermissionForwardDialog permissionForwardDialog = new PermissionForwardDialog(string, UiExtKt.getString3(R.string.request_camera_permission_tips), deniedPermissions);
            scope.showForwardToSettingsDialog(permissionForwardDialog);
            ViewUtils2.dismiss(permissionDescView);

            Analytics.logEvent("noaccess_camera_pop_show");
            PermissionHelper.INSTANCE.interceptClickListener(permissionForwardDialog.getConfirmButton(), NoCameraAccessClick.INSTANCE);

        }
        // Runs on every call, so once the flag has been cleared, the dialog first appears on the
        // second call.
        CameraPrefs.INSTANCE.setCameraNoAccessShown(true);
    }
}
