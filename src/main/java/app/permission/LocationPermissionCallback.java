/*
 * Handles PermissionX's location request result. It hides the description view and posts a
 * LocationPermissionEvent on the default EventBus. It then runs the grant or reject action and
 * updates the location flags in CameraPrefs.
 */
package app.permission;

import com.syderia.biz.export.app.LocationPermissionEvent;

import app.common.util.LocationAvailability;
import app.common.util.ViewUtils2;
import app.location.permission.PermissionDescView;
import prefs.CameraPrefs;
import org.greenrobot.eventbus.EventBus;

import com.permissionx.guolindev.callback.RequestCallback;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LocationPermissionCallback implements RequestCallback {

    public final PermissionDescView permissionDescView;
    public final Function0<Unit> onGranted;
    public final Function0<Unit> onReject;


    public LocationPermissionCallback(PermissionDescView permissionDescView,
                                      Function0<Unit> onGranted,
                                      Function0<Unit> onReject) {
        this.permissionDescView = permissionDescView;
        this.onGranted = onGranted;
        this.onReject = onReject;
    }

    @Override
    public final void onResult(boolean allGranted, List<String> permissionGrantedList, List<String> permissionDeniedList) {
        ViewUtils2.dismiss(permissionDescView);
        // Carries true only when every permission was granted and LocationAvailability also
        // reports enabled, so a grant with location switched off still posts false.
        LocationPermissionEvent event = new LocationPermissionEvent(allGranted && LocationAvailability.isEnabled());
        // Posted before onGranted or onReject runs.
        EventBus.getDefault().post(event);
        if (allGranted) {
            onGranted.invoke();
            CameraPrefs.INSTANCE.setLocationNoAccessShown(false);
            CameraPrefs.INSTANCE.setLocationNoAccessRejected(false);
        } else {
            onReject.invoke();
            // A denial sets only the rejected flag; the no-access-shown flag keeps whatever value
            // it had.
            CameraPrefs.INSTANCE.setLocationNoAccessRejected(true);
        }
    }
}
