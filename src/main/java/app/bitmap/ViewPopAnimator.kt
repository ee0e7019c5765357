/*
 * Plays a one-shot pop on a view. The view gets a ring background with a 3 dp stroke and is
 * centred on (x, y) by translation. Alpha then springs from 0 and scale from 1.5 towards 1
 * together, and the view is hidden once the alpha spring ends.
 */
package app.bitmap

import android.util.TypedValue
import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import appcontext.AppContext
import ui.main.binding.RingDrawable

object ViewPopAnimator {

    fun showPopEffect(view: View, x: Float, y: Float) {
        val ringDrawable = RingDrawable() // Create a new instance of your custom ring
        val dp = 3
        val strokeWidthInPixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), AppContext.application.resources.displayMetrics
        )
        if (ringDrawable.paint.strokeWidth != strokeWidthInPixels) {
            ringDrawable.paint.strokeWidth = strokeWidthInPixels
        }

        // Alpha animation
        val springAnimationAlpha = SpringAnimation(view, DynamicAnimation.ALPHA, 1f)
        springAnimationAlpha.spring.stiffness = 800.0f
        // A damping ratio below 1 lets the spring overshoot and oscillate before settling; all
        // three springs share these settings, so they move in step.
        springAnimationAlpha.spring.dampingRatio = 0.35f
        springAnimationAlpha.addEndListener { _, _, _, _ -> view.visibility = View.INVISIBLE }


        val springAnimationX = SpringAnimation(view, DynamicAnimation.SCALE_X, 1f)
        springAnimationX.spring.stiffness = 800.0f
        springAnimationX.spring.dampingRatio = 0.35f

        val springAnimationY = SpringAnimation(view, DynamicAnimation.SCALE_Y, 1f)
        springAnimationY.spring.stiffness = 800.0f
        springAnimationY.spring.dampingRatio = 0.35f

        view.background = ringDrawable

        view.visibility = View.VISIBLE
        view.translationX = x - (view.width / 2f)
        view.translationY = y - (view.height / 2f)

        // These start values must be set before start(), since each spring begins from the
        // property's current value.
        view.alpha = 0f
        view.scaleX = 1.5f
        view.scaleY = 1.5f

        springAnimationAlpha.start()
        springAnimationX.start()
        springAnimationY.start()
    }

}
