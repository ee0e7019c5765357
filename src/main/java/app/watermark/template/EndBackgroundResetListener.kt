/*
 * Clears flWatermark's background when an animation ends normally, ignoring start, cancel and
 * repeat.
 */
package app.watermark.template

import android.animation.Animator
import com.syderia.cam.widget.watermark.WatermarkTemplateView

class EndBackgroundResetListener(
    private val view: WatermarkTemplateView
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        // Resource id 0 removes the background instead of loading one.
        view.mBinding.flWatermark.setBackgroundResource(0)
    }

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
}
