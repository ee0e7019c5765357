package app.permission;

import app.common.util.ViewUtils2;
import app.location.permission.PermissionDescView;
import prefs.CameraPrefs;

import java.util.ArrayList;

/**
 * Closes the explanation view, then runs onGranted or onReject depending on whether every
 * permission was granted.
 */
public final class PermissionGrantCallback implements m3.b_2 {

    public final PermissionDescView permissionDescView;
    public final n9.a_2 onGranted;
    public final n9.a_2 onReject;

    public PermissionGrantCallback(PermissionDescView permissionDescView,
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
            // Only a grant touches the preferences, clearing storageNoAccessShown. A denial leaves
            // it as it was.
            CameraPrefs.storageNoAccessShown.setValue(preferences, CameraPrefs.properties[22], false);
        } else {
            onReject.invoke();
        }
    }
}
