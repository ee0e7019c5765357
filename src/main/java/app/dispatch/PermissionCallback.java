/*
 * Adapts one stored pair of objects to three unrelated callback interfaces without a type code,
 * each method casting target and argument to the classes it needs. attachCompleter() and
 * onOptionMatched() forward both operands to static helpers of SurfaceRequest and
 * CaptureRequestOptions.Builder. onPermissionResult() handles the audio permission result with a
 * persisted asked-before flag, showing a forward-to-settings dialog only on calls after the first.
 */
package app.dispatch;

import androidx.camera.camera2.interop.CaptureRequestOptions;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Config;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.tjdgyh.camera.pangu.R;

import app.common.util.UiExtKt;
import util.PreferenceDelegate;
import app.common.util.ViewUtils2;

import callback.PermissionListener;

import permission.PermissionScope;

import app.permission.PermissionForwardDialog;

import app.common.check.j;
import app.common.check.w_2;

import app.location.permission.PermissionDescView;

import prefs.CameraPrefs;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class PermissionCallback implements Config.OptionMatcher, CallbackToFutureAdapter.Resolver, PermissionListener {
    /**
     * Its class depends on the method called: SurfaceRequest, CaptureRequestOptions.Builder or
     * w_2.
     */
    public final Object target;
    /**
     * Paired with target: an AtomicReference, a Config or a PermissionDescView, respectively.
     */
    public final Object argument;

    public PermissionCallback(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return SurfaceRequest.c((SurfaceRequest) this.target, (AtomicReference) this.argument, completer);
    }

    @Override
    public final boolean onOptionMatched(Config.Option option) {
        return CaptureRequestOptions.Builder.a((CaptureRequestOptions.Builder) this.target, (Config) this.argument, option);
    }

    @Override
    public final void onPermissionResult(PermissionScope permissionScope, ArrayList arrayList) {
        w_2 forwardToSetting = (w_2) this.target;
        PermissionDescView permissionDescView = (PermissionDescView) this.argument;
        j.e(forwardToSetting, "$forwardToSetting");
        j.e(permissionDescView, "$permissionDescView");
        j.e(permissionScope, "scope");
        CameraPrefs cameraPrefs = CameraPrefs.INSTANCE;
        // The flag sits at index 24 of the preference property table; the read below and the write
        // at the end use the same index, so both touch one stored value.
        PreferenceDelegate preferenceDelegate = CameraPrefs.audioPermissionAsked;
        s9.j<Object>[] properties = CameraPrefs.PROPERTIES;
        // the forward-to-settings dialog is only shown once the permission was asked before
        if (((Boolean) preferenceDelegate.getValue(cameraPrefs, properties[24])).booleanValue()) {
            // Set only on the dialog branch, before the dialog is shown and the description view
            // is updated.
            forwardToSetting.a = true;
            permissionScope.show(new PermissionForwardDialog(UiExtKt.getString(R.string.cannot_open_audio), UiExtKt.formattedString(R.string.request_audio_permission_tips, UiExtKt.getString(R.string.app_name)), arrayList));
            ViewUtils2.applyPermissionDesc(permissionDescView);
        }
        // Written after the check on every call, so a first call reads false, shows nothing and
        // only records true; a later call then reads true and shows the dialog.
        preferenceDelegate.setValue(cameraPrefs, properties[24], Boolean.TRUE);
    }
}
