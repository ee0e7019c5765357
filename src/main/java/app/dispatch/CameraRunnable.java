/*
 * Wraps one of four camera or audio callbacks as a Runnable: type selects the static helper, and
 * target and argument are cast to the two operand classes that helper takes. Codes 0 to 2 are
 * matched explicitly; any other code runs the audio-source-callback branch.
 */
package app.dispatch;

import android.view.Surface;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.video.internal.BufferProvider;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

public final class CameraRunnable implements Runnable {
    // selects which action run() performs
    public final int type;
    public final Object target, argument;

    public CameraRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // The fields are copied to locals once, and every branch of the switch reads only these
        // copies.
        int type = this.type;
        Object target = this.target;
        Object argument = this.argument;
        switch (type) {
            case 0:
                Camera2CameraControl.h((Camera2CameraControl) target, (CallbackToFutureAdapter.Completer) argument);
                return;
            case 1:
                SurfaceRequest.d((Consumer) target, (Surface) argument);
                return;
            case 2:
                AudioSource.h((AudioSource) target, (BufferProvider) argument);
                return;
            // Reached for 3 and for any other unmatched code, negative ones included.
            default:
                AudioSource.a((AudioSource) target, (AudioSource.AudioSourceCallback) argument);
                return;
        }
    }
}
