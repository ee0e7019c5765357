/*
 * Follows the same result flow as the location permission callback, but takes EnableAudioAction
 * and MuteAudioAction as its grant and reject actions. On grant it clears the audio-asked and
 * location-setting-rejected entries in CameraPrefs. On denial it sets only the
 * location-setting-rejected entry.
 */
package app.permission;

import com.syderia.biz.export.app.LocationPermissionEvent;

import app.common.util.LocationAvailability;
import app.common.util.ViewUtils2;
import app.location.permission.PermissionDescView;
import app.video.bind.EnableAudioAction;
import app.video.bind.MuteAudioAction;
import prefs.CameraPrefs;
import org.greenrobot.eventbus.EventBus;

import com.permissionx.guolindev.callback.RequestCallback;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LocationSettingCallback implements RequestCallback {

    public final PermissionDescView permissionDescView;
    public final Function0<Unit> onGranted;
    public final Function0<Unit> onReject;


    /**
     * Both action types are stored in Function0<Unit> fields, so each must implement that
     * interface for this to compile.
     */
    public LocationSettingCallback(PermissionDescView permissionDescView, EnableAudioAction onGranted, MuteAudioAction onReject) {
        this.permissionDescView = permissionDescView;
        this.onGranted = onGranted;
        this.onReject = onReject;
    }

    @Override
    public final void onResult(boolean allGranted, List<String> permissionGrantedList, List<String> permissionDeniedList) {
        ViewUtils2.dismiss(permissionDescView);
        // True only for a full grant with location enabled.
        LocationPermissionEvent event = new LocationPermissionEvent(allGranted && LocationAvailability.isEnabled());
        EventBus.getDefault().post(event);
        if (allGranted) {
            onGranted.invoke();
            // A grant clears the audio-asked flag here, alongside the rejected flag below.
            CameraPrefs.INSTANCE.setAudioPermissionAsked(false);
            CameraPrefs.INSTANCE.setLocationSettingRejected(false);
        } else {
            onReject.invoke();
            CameraPrefs.INSTANCE.setLocationSettingRejected(true);
        }
    }
}
