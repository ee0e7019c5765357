/*
 * A Runnable whose mode selects between two three-argument calls: 0 forwards an internal image
 * processor, a processing request and a completer to InternalImageProcessor.a, and any other mode
 * forwards an audio source, an executor and a callback to AudioSource.j.
 */
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public final class j implements Runnable {
    // selects which call run() makes
    public final int a;
    public final Object c;
    public final Object b;
    public final Object d;

    /**
     * b, c and d keep the constructor's order and become the first, second and third arguments of
     * whichever call run() makes.
     */
    public j(int i, Object obj, Object obj2, Object obj3) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
        this.d = obj3;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                // The completer passed along here lets the called method settle the adapter's
                // future from inside this task.
                InternalImageProcessor.a((InternalImageProcessor) this.b, (ImageProcessor.Request) this.c,
                        (CallbackToFutureAdapter.Completer) this.d);
                return;
            default:
                AudioSource.j((AudioSource) this.b, (Executor) this.c, (AudioSource.AudioSourceCallback) this.d);
                return;
        }
    }
}
