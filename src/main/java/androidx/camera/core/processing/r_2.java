/*
 * A Runnable that passes two captured objects onward by mode: 0 sends a surface output
 * implementation and an atomic reference to SurfaceOutputImpl.a, and any other mode sends a
 * surface processor and a surface output to DefaultSurfaceProcessor.c.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;

import java.util.concurrent.atomic.AtomicReference;

public final class r_2 implements Runnable {
    public final Object c;
    // selects which call run() makes
    public final int a;
    public final Object b;

    public r_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                SurfaceOutputImpl.a((SurfaceOutputImpl) this.b, (AtomicReference) this.c);
                return;
            default:
                DefaultSurfaceProcessor.c((DefaultSurfaceProcessor) this.b, (SurfaceOutput) this.c);
                return;
        }
    }
}
