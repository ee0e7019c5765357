package app.permission;

import app.common.util.ViewUtils2;
import app.location.permission.PermissionDescView;
import prefs.CameraPrefs;

import java.util.ArrayList;

/**
 * Closes the explanation view, runs onGranted or onReject, and records the camera outcome in the
 * preferences.
 */
public final class CameraPermissionCallback implements m3.b_2 {
    public final PermissionDescView permissionDescView;
    public final n9.a_2 onGranted;
    public final n9.a_2 onReject;


    public CameraPermissionCallback(PermissionDescView permissionDescView,
                                    n9.a_2 onGranted,
                                    n9.a_2 onReject) {
        this.permissionDescView = permissionDescView;
        this.onGranted = onGranted;
        this.onReject = onReject;
    }

    @Override
    public final void a(boolean allGranted, ArrayList permissionGrantedList, ArrayList permissionDeniedList) {
        PermissionDescView permissionDescView = this.permissionDescView;
        n9.a_2 onGranted = this.onGranted;
        n9.a_2 onReject = this.onReject;
        o9.j.e(permissionDescView, "$permissionDescView");

        o9.j.e(onGranted, "$onGranted");
        o9.j.e(onReject, "$onReject");

        ViewUtils2.dismiss(permissionDescView);
        if (allGranted) {
            onGranted.invoke();
            CameraPrefs preferences = CameraPrefs.INSTANCE;
            preferences.getClass();
            // Clearing cameraNoAccessShown makes the next no-access callback skip its dialog
            // again, as it does after a first denial.
            CameraPrefs.cameraNoAccessShown.setValue(preferences, CameraPrefs.properties[21], false);
            preferences = CameraPrefs.INSTANCE;
            preferences.getClass();
            CameraPrefs.cameraRejected.setValue(preferences, CameraPrefs.properties[26], false);
        } else {
            onReject.invoke();
            CameraPrefs preferences = CameraPrefs.INSTANCE;
            preferences.getClass();
            // A denial sets cameraRejected but leaves cameraNoAccessShown untouched.
            CameraPrefs.cameraRejected.setValue(preferences, CameraPrefs.properties[26], true);
        }
    }

}
