/*
 * Receives PermissionX's camera request result, hides the permission description view, runs the
 * grant or reject action and updates the camera flags in CameraPrefs.
 */
package app.permission;

import app.common.util.ViewUtils2;
import app.location.permission.PermissionDescView;
import prefs.CameraPrefs;

import com.permissionx.guolindev.callback.RequestCallback;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CameraPermissionCallback implements RequestCallback {
    public final PermissionDescView permissionDescView;
    public final Function0<Unit> onGranted;
    public final Function0<Unit> onReject;


    public CameraPermissionCallback(PermissionDescView permissionDescView,
                                    Function0<Unit> onGranted,
                                    Function0<Unit> onReject) {
        this.permissionDescView = permissionDescView;
        this.onGranted = onGranted;
        this.onReject = onReject;
    }

    @Override
    public final void onResult(boolean allGranted, List<String> permissionGrantedList, List<String> permissionDeniedList) {
        ViewUtils2.dismiss(permissionDescView);
        // A single denied permission makes allGranted false and sends the call down the reject
        // path.
        if (allGranted) {
            onGranted.invoke();
            // Clearing the no-access flag means the next CameraNoAccessCallback call only re-arms
            // it instead of showing its dialog.
            CameraPrefs.INSTANCE.setCameraNoAccessShown(false);
            CameraPrefs.INSTANCE.setCameraRejected(false);
        } else {
            onReject.invoke();
            CameraPrefs.INSTANCE.setCameraRejected(true);
        }
    }

}
