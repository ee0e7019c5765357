package app.permission;

import com.syderia.biz.export.app.LocationPermissionEvent;

import app.common.util.LocationAvailability;
import app.common.util.ViewUtils2;
import app.location.permission.PermissionDescView;
import prefs.CameraPrefs;
import ga.c_2;

import java.util.ArrayList;

/**
 * Closes the explanation view, reports the location result, runs one of the two actions and
 * updates the stored location flags.
 */
public final class LocationPermissionCallback implements m3.b_2 {

    public final PermissionDescView permissionDescView;
    public final n9.a_2 onGranted;
    public final n9.a_2 onReject;


    public LocationPermissionCallback(PermissionDescView permissionDescView,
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
        // True only when every permission was granted and LocationAvailability.isEnabled() also
        // holds, so a grant with location turned off still reports false.
        LocationPermissionEvent event = new LocationPermissionEvent(allGranted && LocationAvailability.isEnabled());
        c_2.b().e(event);
        if (allGranted) {
            onGranted.invoke();
            CameraPrefs preferences = CameraPrefs.INSTANCE;
            preferences.getClass();
            // A grant clears both flags. locationNoAccessShown always goes with index 23 and
            // locationNoAccessRejected with index 25.
            CameraPrefs.locationNoAccessShown.setValue(preferences, CameraPrefs.properties[23], false);
            preferences = CameraPrefs.INSTANCE;
            preferences.getClass();
            CameraPrefs.locationNoAccessRejected.setValue(preferences, CameraPrefs.properties[25], false);
        } else {
            onReject.invoke();
            CameraPrefs preferences = CameraPrefs.INSTANCE;
            preferences.getClass();
            // A denial only marks rejected. locationNoAccessShown keeps its earlier value.
            CameraPrefs.locationNoAccessRejected.setValue(preferences, CameraPrefs.properties[25], true);
        }
    }
}
