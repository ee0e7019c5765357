/*
 * A Runnable holding one object that, when run, either passes it to CaptureNode$1.a in mode 0 or,
 * in any other mode, asks the TakePictureManager to issue its next request.
 */
package androidx.camera.core.imagecapture;

public final class g implements Runnable {
    // selects which call run() makes
    public final int a;
    public final Object b;

    public g(int i, Object obj) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                CaptureNode$1.a((CaptureNode$1) this.b);
                return;
            default:
                ((TakePictureManager) this.b).issueNextRequest();
                return;
        }
    }
}
