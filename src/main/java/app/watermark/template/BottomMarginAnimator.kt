/*
 * Drives the bottom margin of the binding's flWatermark from a Float-valued ValueAnimator,
 * updating its layout params on every frame.
 */
package app.watermark.template

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.syderia.cam.widget.watermark.WatermarkTemplateView

class BottomMarginAnimator(
    private val view: WatermarkTemplateView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast fails unless the animator produces Float values.
        val margin = animation.animatedValue as Float
        view.mBinding.flWatermark.let { sibling ->
            val params = sibling.layoutParams as ConstraintLayout.LayoutParams
            // toInt truncates, e.g. 12.7 becomes 12.
            params.bottomMargin = margin.toInt()
            // Reassigning layoutParams requests the relayout.
            sibling.layoutParams = params
        }
    }
}
