/*
 * Handles a PermissionX request result by hiding the description view and running the grant or
 * reject action. Only a full grant touches CameraPrefs, where it clears the storage no-access
 * flag.
 */
package app.permission;

import app.common.util.ViewUtils2;
import app.location.permission.PermissionDescView;
import prefs.CameraPrefs;

import com.permissionx.guolindev.callback.RequestCallback;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionGrantCallback implements RequestCallback {

    public final PermissionDescView permissionDescView;
    public final Function0<Unit> onGranted;
    public final Function0<Unit> onReject;

    public PermissionGrantCallback(PermissionDescView permissionDescView,
                                      Function0<Unit> onGranted,
                                      Function0<Unit> onReject) {
        this.permissionDescView = permissionDescView;
        this.onGranted = onGranted;
        this.onReject = onReject;
    }

    @Override
    public final void onResult(boolean allGranted, List<String> permissionGrantedList, List<String> permissionDeniedList) {
        ViewUtils2.dismiss(permissionDescView);
        // Any denied permission makes allGranted false and takes the reject branch.
        if (allGranted) {
            onGranted.invoke();
            CameraPrefs.INSTANCE.setStorageNoAccessShown(false);
        } else {
            // A denial changes no stored flag, unlike the camera and location callbacks.
            onReject.invoke();
        }
    }
}
