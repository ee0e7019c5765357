/*
 * A Consumer bound to one processing Node that routes each accepted value by mode: 0 delivers a
 * ProcessingRequest to a CaptureNode, 1 delivers an input packet to ProcessingNode.b, and other
 * values deliver an ImageProxy to SingleBundlingNode.b.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.processing.Node;
import androidx.core.util.Consumer;

public final class b_2 implements Consumer {
    // selects which call accept() makes
    public final int a;
    public final Node b;

    /**
     * The node's concrete class must match the chosen mode, because accept() downcasts it to
     * CaptureNode, ProcessingNode or SingleBundlingNode.
     */
    public b_2(Node node2, int i) {
        this.a = i;
        this.b = node2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                ((CaptureNode) this.b).onRequestAvailable((ProcessingRequest) obj);
                return;
            case 1:
                ProcessingNode.b((ProcessingNode) this.b, (ProcessingNode.InputPacket) obj);
                return;
            default:
                SingleBundlingNode.b((SingleBundlingNode) this.b, (ImageProxy) obj);
                return;
        }
    }
}
