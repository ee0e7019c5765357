/*
 * Defers one of three static camera or audio helpers that take a target and a boolean: type 0 goes
 * to camera control, 1 to an audio source, and any other code to an audio-source callback. Each
 * helper receives the stored flag unchanged.
 */
package app.dispatch;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.video.internal.audio.AudioSource;

public final class FlagRunnable implements Runnable {
    // selects which action run() performs
    public final int type;
    public final Object target;
    /**
     * Fixed at construction; every run() passes the same value.
     */
    public final boolean flag;

    public FlagRunnable(int type, Object target, boolean flag) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Camera2CameraControl.d((Camera2CameraControl) this.target, this.flag);
                return;
            case 1:
                AudioSource.e((AudioSource) this.target, this.flag);
                return;
            default:
                AudioSource.g((AudioSource.AudioSourceCallback) this.target, this.flag);
                return;
        }
    }
}
