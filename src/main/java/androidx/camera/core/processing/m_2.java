/*
 * A Runnable that acts on its one captured object by mode: 0 decrements a settable surface's use
 * count, 1 passes a completer to DefaultSurfaceProcessor.a, and any other mode decrements a
 * deferrable surface's use count.
 */
package androidx.camera.core.processing;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class m_2 implements Runnable {
    // selects which call run() makes
    public final int a;
    public final Object b;

    public m_2(int i, Object obj) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ((SurfaceEdge.SettableSurface) this.b).decrementUseCount();
                return;
            case 1:
                DefaultSurfaceProcessor.a((CallbackToFutureAdapter.Completer) this.b);
                return;
            default:
                ((DeferrableSurface) this.b).decrementUseCount();
                return;
        }
    }
}
