/*
 * A Runnable that passes its single captured object to DefaultSurfaceProcessor.l in mode 0, or to
 * SurfaceEdge.e in any other mode; the object's class must match the mode.
 */
package androidx.camera.core.processing;

public final class e_2 implements Runnable {
    // selects which call run() makes
    public final int a;
    public final Object b;

    public e_2(int i, Object obj) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                DefaultSurfaceProcessor.l((DefaultSurfaceProcessor) this.b);
                return;
            default:
                SurfaceEdge.e((SurfaceEdge) this.b);
                return;
        }
    }
}
