// Stand-in for the drag/zoom/rotate controller view (attrs dzr_*) over the watermark: a plain frame that passes a tap to its custom click listener and keeps the rotation angle; no drag or zoom.
package dzr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DragZoomRotateLayout extends FrameLayout {

    public interface OnCustomClickListener {
        void onClick();
    }

    private int rotateAngle;

    public DragZoomRotateLayout(Context context) {
        this(context, null);
    }

    public DragZoomRotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomClickListener(final OnCustomClickListener listener) {
        setOnClickListener(listener == null ? null : v -> listener.onClick());
    }

    /** The angle the content is turned by: 0, 90, 180 or 270. */
    public void setRotateAngle(int angle) {
        rotateAngle = angle;
    }

    public int getRotateAngle() {
        return rotateAngle;
    }
}
