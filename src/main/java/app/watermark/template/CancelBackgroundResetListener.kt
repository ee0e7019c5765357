/*
 * Clears flWatermark's background only when an animation is cancelled, ignoring start, end and
 * repeat.
 */
package app.watermark.template

import android.animation.Animator
import com.syderia.cam.widget.watermark.WatermarkTemplateView

class CancelBackgroundResetListener(
    private val view: WatermarkTemplateView
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {
        // Resource id 0 removes the background rather than setting a new one.
        view.mBinding.flWatermark.setBackgroundResource(0)
    }
}
