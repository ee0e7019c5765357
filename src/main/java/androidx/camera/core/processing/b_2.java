/*
 * A Runnable that, by mode, forwards three captured objects to one of four static calls in the
 * processing and video code. Mode 0 sends a surface processor with two runnables, mode 1 a
 * processor node with an edge and a map entry, and mode 2 a recorder with a surface request and a
 * timebase. Any other mode sends an atomic flag, a session config builder and a capture callback
 * to VideoCapture.b.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.Timebase;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoCapture;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class b_2 implements Runnable {
    public final Object c;
    public final Object d;
    // selects which call run() makes
    public final int a;
    public final Object b;

    /**
     * b, c and d keep the constructor's order and become the first, second and third arguments of
     * the forwarded call in every mode.
     */
    public b_2(int i, Object obj, Object obj2, Object obj3) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
        this.d = obj3;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                DefaultSurfaceProcessor.j((DefaultSurfaceProcessor) this.b, (Runnable) this.c, (Runnable) this.d);
                return;
            case 1:
                SurfaceProcessorNode.b((SurfaceProcessorNode) this.b, (SurfaceEdge) this.c, (Map.Entry) this.d);
                return;
            case 2:
                Recorder.i((Recorder) this.b, (SurfaceRequest) this.c, (Timebase) this.d);
                return;
            default:
                VideoCapture.b((AtomicBoolean) this.b, (SessionConfig.Builder) this.c, (CameraCaptureCallback) this.d);
                return;
        }
    }
}
