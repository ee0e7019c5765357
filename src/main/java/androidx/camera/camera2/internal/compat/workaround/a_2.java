/*
 * A Function whose apply() picks one of two conversions by the int fixed at construction: 0 passes
 * a List to RequestMonitor.a, and any other value builds a DefaultSurfaceProcessor from a
 * DynamicRange.
 */
package androidx.camera.camera2.internal.compat.workaround;

import androidx.arch.core.util.Function;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.DefaultSurfaceProcessor;

import java.util.List;

public final class a_2 implements Function {
    // selects which call apply() makes
    public final int a;

    public a_2(int i) {
        this.a = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return RequestMonitor.a((List) obj);
            default:
                return new DefaultSurfaceProcessor((DynamicRange) obj);
        }
    }
}
