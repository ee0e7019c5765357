/*
 * Turns a single tap into an autofocus request and a focus marker at the tap point.
 */
package app.video.bind

import android.view.GestureDetector
import android.view.MotionEvent
import app.bitmap.ViewPopAnimator

class TapToFocusListener(
    private val fragment: VideoRecordFragment,
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Without true here, GestureDetector drops the rest of the gesture and onSingleTapUp never
     * fires.
     */
    override fun onDown(e: MotionEvent): Boolean = true

    // Meters auto focus on the tapped point, then shows the focus marker there.
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val binding = fragment.mBinding
        val target = binding.cameraView
        val x = e.x
        val y = e.y
        // Edge coordinates pass, but an out-of-bounds tap throws IllegalArgumentException before
        // any focusing.
        require(!(x < 0f || x > target.width)) {
            "x should be >= 0 and <= getWidth()"
        }
        require(!(y < 0f || y > target.height)) {
            "y should be >= 0 and <= getHeight()"
        }

        target.startAutoFocus(x, y)

        ViewPopAnimator.showPopEffect(
            fragment.mBinding.focusPoint,
            e.x,
            e.y,
        )
        return true
    }
}
