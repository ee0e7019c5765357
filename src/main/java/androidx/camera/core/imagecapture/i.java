/*
 * A Consumer bound to a processing Node that, in mode 0, hands each input packet to
 * ProcessingNode.e and, in any other mode, hands each ImageProxy to SingleBundlingNode.c.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.processing.Node;
import androidx.core.util.Consumer;

public final class i implements Consumer {
    // selects which call accept() makes
    public final int a;
    public final Node b;

    /**
     * The node passed in must be a ProcessingNode for mode 0 and a SingleBundlingNode otherwise,
     * or accept() throws ClassCastException.
     */
    public i(Node node2, int i) {
        this.a = i;
        this.b = node2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                ProcessingNode.e((ProcessingNode) this.b, (ProcessingNode.InputPacket) obj);
                return;
            default:
                SingleBundlingNode.c((SingleBundlingNode) this.b, (ImageProxy) obj);
                return;
        }
    }
}
