/*
 * A Runnable with two captured objects: mode 0 passes a ProcessingNode and its input packet to
 * ProcessingNode.a, and any other mode passes a TakePictureManager and a request with callback to
 * TakePictureManager.a.
 */
package androidx.camera.core.imagecapture;

public final class l_2 implements Runnable {
    // selects which call run() makes
    public final int a;
    public final Object c;
    public final Object b;

    public l_2(int i, Object obj, Object obj2) {
        this.a = i;
        // b always becomes the first argument of the forwarded call and c the second.
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ProcessingNode.a((ProcessingNode) this.b, (ProcessingNode.InputPacket) this.c);
                return;
            default:
                TakePictureManager.a((TakePictureManager) this.b, (RequestWithCallback) this.c);
                return;
        }
    }
}
