/*
 * A Runnable that carries two untyped arguments and, when run, passes them to one of three static
 * calls chosen by the mode in a: 0 hands two image reader proxies to CaptureNode.c, 1 hands a
 * processing request and a bitmap to ProcessingNode.g, and any other value hands a take-picture
 * request and its file results to TakePictureRequest.d.
 */
package androidx.camera.core.imagecapture;

import android.graphics.Bitmap;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.SafeCloseImageReaderProxy;

public final class a_2 implements Runnable {
    // selects which call run() makes
    public final int a;
    public final Object c;
    public final Object b;

    /**
     * run() casts b and c without checks, so a caller that pairs a mode with the wrong argument
     * types gets a ClassCastException only when the task executes.
     */
    public a_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                CaptureNode.c((SafeCloseImageReaderProxy) this.b, (SafeCloseImageReaderProxy) this.c);
                return;
            case 1:
                ProcessingNode.g((ProcessingRequest) this.b, (Bitmap) this.c);
                return;
            default:
                TakePictureRequest.d((TakePictureRequest) this.b, (ImageCapture.OutputFileResults) this.c);
                return;
        }
    }
}
