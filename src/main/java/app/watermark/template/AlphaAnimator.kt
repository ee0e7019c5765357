/*
 * Applies each Int frame of a ValueAnimator as the container background's alpha, so the animator
 * must produce Int values.
 */
package app.watermark.template

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout

class AlphaAnimator(
    private val container: ConstraintLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // 背景透明度渐变
        val alpha = animation.animatedValue as Int
        // Does nothing when the container has no background.
        container.background?.alpha = alpha
    }
}
