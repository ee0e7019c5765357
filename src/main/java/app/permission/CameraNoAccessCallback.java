package app.permission;

import com.tjdgyh.camera.pangu.R;

import app.common.util.UiExtKt;
import app.common.util.ViewUtils2;
import app.location.permission.PermissionDescView;
import app.permission2.PermissionForwardDialog;
import app.permission.PermissionHelper.NoCameraAccessClick;
import app.analytics.Analytics;
import prefs.CameraPrefs;

import java.util.ArrayList;

import app.common.check.w_2;

/**
 * Shows the forward-to-settings dialog only on repeated denials. The first call finds
 * cameraNoAccessShown false and only sets it.
 */
public final class CameraNoAccessCallback implements m3.a_2 {

    public final w_2 forwardToSetting;
    public final boolean isCameraVideo;
    public final PermissionDescView permissionDescView;


    public CameraNoAccessCallback(w_2 forwardToSetting, boolean isCameraVideo, PermissionDescView permissionDescView) {
        this.forwardToSetting = forwardToSetting;
        this.isCameraVideo = isCameraVideo;
        this.permissionDescView = permissionDescView;
    }

    @Override
    public final void a(o3.c_2 scope,  ArrayList deniedPermissions) {
        w_2 forwardToSetting = this.forwardToSetting;
        boolean isCameraVideo = this.isCameraVideo;
        PermissionDescView permissionDescView = this.permissionDescView;
        o9.j.e(forwardToSetting, "$forwardToSetting");
        o9.j.e(permissionDescView, "$permissionDescView");
        o9.j.e(scope, "scope");
        CameraPrefs preferences = CameraPrefs.INSTANCE;
        preferences.getClass();
        // Read before the write below, so this reflects earlier calls, not the current one.
        boolean value = (Boolean) CameraPrefs.cameraNoAccessShown.getValue(preferences, CameraPrefs.properties[21]);
        if (value) {
            forwardToSetting.a = true;
            // The title depends on isCameraVideo. The tip text is the same for both.
            CharSequence string = UiExtKt.getString3(isCameraVideo ? R.string.cannot_open_camera_video : R.string.cannot_open_camera);
            PermissionForwardDialog permissionForwardDialog = new PermissionForwardDialog(string, UiExtKt.getString3(R.string.request_camera_permission_tips), deniedPermissions);
            // The dialog is handed to scope before the explanation view closes and the show event
            // is tracked.
            scope.a(permissionForwardDialog);
            ViewUtils2.dismiss(permissionDescView);

            Analytics.logEvent("noaccess_camera_pop_show");
            PermissionHelper.interceptClickListener(permissionForwardDialog.getOptions(), NoCameraAccessClick.INSTANCE);

        }
        preferences = CameraPrefs.INSTANCE;
        preferences.getClass();
        // Set to true on every call, whether or not the dialog appeared. CameraPermissionCallback
        // resets it on a grant.
        CameraPrefs.cameraNoAccessShown.setValue(preferences, CameraPrefs.properties[21], true);
    }
}
