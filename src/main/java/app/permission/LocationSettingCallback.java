package app.permission;

import com.syderia.biz.export.app.LocationPermissionEvent;

import app.common.util.LocationAvailability;
import app.common.util.ViewUtils2;
import app.location.permission.PermissionDescView;
import app.video.bind.EnableAudioAction;
import app.video.bind.MuteAudioAction;
import prefs.CameraPrefs;
import ga.c_2;

import java.util.ArrayList;

/**
 * Same flow as LocationPermissionCallback, but it updates locationSettingShown (index 24) and
 * locationSettingRejected (index 27).
 */
public final class LocationSettingCallback implements m3.b_2 {

    public final PermissionDescView permissionDescView;
    public final n9.a_2 onGranted;
    public final n9.a_2 onReject;


    public LocationSettingCallback(PermissionDescView permissionDescView, EnableAudioAction onGranted, MuteAudioAction onReject) {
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
        // True only when every permission was granted and LocationAvailability.isEnabled() holds.
        LocationPermissionEvent event = new LocationPermissionEvent(allGranted && LocationAvailability.isEnabled());
        c_2.b().e(event);
        if (allGranted) {
            onGranted.invoke();
            CameraPrefs preferences = CameraPrefs.INSTANCE;
            preferences.getClass();
            // A grant clears both setting flags.
            CameraPrefs.locationSettingShown.setValue(preferences, CameraPrefs.properties[24], false);
            preferences = CameraPrefs.INSTANCE;
            preferences.getClass();
            CameraPrefs.locationSettingRejected.setValue(preferences, CameraPrefs.properties[27], false);
        } else {
            onReject.invoke();
            CameraPrefs preferences = CameraPrefs.INSTANCE;
            preferences.getClass();
            // A denial marks rejected only. locationSettingShown keeps its earlier value.
            CameraPrefs.locationSettingRejected.setValue(preferences, CameraPrefs.properties[27], true);
        }
    }
}
