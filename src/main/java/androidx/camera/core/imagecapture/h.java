/*
 * A Runnable carrying one object and an int value that passes both to CaptureNode$1.b in mode 0,
 * or to TakePictureRequest.b otherwise.
 */
package androidx.camera.core.imagecapture;

public final class h implements Runnable {
    // selects which call run() makes
    public final int a;
    public final int b;
    public final Object c;

    /**
     * The second parameter becomes the forwarded value b and the third becomes the mode a, unlike
     * the other runnables here, whose mode comes first.
     */
    public h(Object obj, int i, int i2) {
        this.a = i2;
        this.c = obj;
        this.b = i;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                CaptureNode$1.b((CaptureNode$1) this.c, this.b);
                return;
            default:
                TakePictureRequest.b((TakePictureRequest) this.c, this.b);
                return;
        }
    }
}
