/*
 * Turns raw sensor orientation angles into one of four rotations in degrees and reports each
 * change to a subclass through onRotationChanged. The constructor builds a RotationListener, which
 * takes each angle, sorts it into 0, 90, 180 or 270 and calls back only when that value differs
 * from the last one reported. Angles are ignored until display is set. OrientationEventListener
 * sends angles only after enable() is called, and nothing here calls it.
 */
package app.util;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;

public abstract class OrientationTracker {
    public final RotationListener orientationListener;
    public Display display;
    /**
     * Maps each Surface rotation constant to its angle in degrees.
     */
    public static final SparseIntArray rotationDegrees = new SparseIntArray();

    static {
        rotationDegrees.put(Surface.ROTATION_0, 0);
        rotationDegrees.put(Surface.ROTATION_90, 90);
        rotationDegrees.put(Surface.ROTATION_180, 180);
        rotationDegrees.put(Surface.ROTATION_270, 270);
    }

    public OrientationTracker(Context context) {
        orientationListener = new RotationListener(context);
    }

    public abstract void onRotationChanged(int rotation);

    public final class RotationListener extends OrientationEventListener {
        /**
         * Starts at -1, which matches no rotation, so the first usable angle is always reported.
         */
        public int lastOrientation = -1;

        RotationListener(Context context) {
            super(context);
        }

        @Override
        public final void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN arrives when the angle can't be measured, for example when the
            // device lies flat. A skipped angle leaves lastOrientation unchanged.
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN ||
                    OrientationTracker.this.display == null) {
                return;
            }

            // Maps the device orientation to a rotation in degrees.
            int rotation = 0;
            // Each bucket is 90 degrees wide and the first one wraps around zero: 350 and 10 both
            // give 0, 100 gives 270 and 200 gives 180.
            if (orientation < 45 || orientation >= 315) rotation = 0;
            else if (orientation >= 45 && orientation < 135) rotation = 270;
            else if (orientation >= 135 && orientation < 225) rotation = 180;
            else if (orientation >= 225 && orientation < 315) rotation = 90;

            if (lastOrientation == rotation) return;
            lastOrientation = rotation;

            onRotationChanged(rotation);
        }
    }
}
