/*
 * Packs one of six deferred actions into a Runnable: the int type picks the branch in run(), and
 * target and argument carry the two operands that branch casts to its own classes. Types 0 to 3
 * hand both operands straight to static helpers on camera-control, audio-source and window-layout
 * classes. Type 4 refreshes the preview rectangle and may reset watermark rotation, and every
 * other value applies a watermark JSON string. The operand classes must match the type code, or
 * the casts in run() throw ClassCastException.
 */
package app.dispatch;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.view.PreviewView;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import com.syderia.cam.ui.main.delegator.CameraDelegator;
import com.syderia.cam.widget.watermark.WatermarkTemplateView;

import app.watermark.bind.WatermarkEventHandler;

import app.common.check.j;

import template.RotationRunnable;

public final class ActionRunnable implements Runnable {
    // selects which action run() performs
    public final int type;
    /**
     * Both operands are untyped; which class each must be depends only on type, as the casts in
     * run() show.
     */
    public final Object target, argument;

    public ActionRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Camera2CameraControl.c((Camera2CameraControl) this.target, (CallbackToFutureAdapter.Completer) this.argument);
                return;
            case 1:
                DeferrableSurface.a((String) this.argument, (DeferrableSurface) this.target);
                return;
            case 2:
                AudioSource.d((AudioSource) this.target, (CallbackToFutureAdapter.Completer) this.argument);
                return;
            case 3:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.target, (WindowLayoutInfo) this.argument);
                return;
            case 4:
                PreviewView previewView = (PreviewView) this.target;
                CameraDelegator cameraDelegator = (CameraDelegator) this.argument;
                j.e(previewView, "$cameraPreview");
                j.e(cameraDelegator, "this$0");
                // Writes the preview's visible on-screen bounds into the delegator's own
                // previewRect, so the delegator holds the latest area after this runs.
                previewView.getGlobalVisibleRect(cameraDelegator.previewRect);
                WatermarkTemplateView templateView = cameraDelegator.templateHolder.getTemplateView();
                // Rotation is reset only when rotateEnabled is true and wmEditShow is false; the
                // rotation work is posted to the template's root view, so it runs on a later pass
                // of that view's queue rather than inline here.
                if (templateView.rotateEnabled && !templateView.wmEditShow) {
                    templateView.rotation = 0;
                    templateView.binding.root.post(new RotationRunnable(templateView));
                }
                return;
            // Every code other than 0 to 4 lands here, so an unexpected type is handled as the
            // watermark-JSON action and its operands are cast accordingly.
            default:
                WatermarkEventHandler watermarkEventHandler = (WatermarkEventHandler) this.target;
                String str = (String) this.argument;
                j.e(watermarkEventHandler, "this$0");
                j.e(str, "$watermarkJsonInfo");
                watermarkEventHandler.watermarkBridge.applyWatermarkJson(str);
                return;
        }
    }
}
