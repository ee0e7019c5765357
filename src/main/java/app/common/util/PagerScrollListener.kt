package app.common.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

/**
 * Holds the pager in a fake drag for as long as the page-turn animation runs.
 */
class PagerScrollListener(private val viewPager: ViewPager2) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        viewPager.beginFakeDrag()
    }

    override fun onAnimationEnd(animation: Animator) {
        viewPager.endFakeDrag()
    }
}

/**
 * Drags the pager by the distance animated since the last frame ([previousValue] keeps the last value).
 */
class PagerScrollUpdateListener(
    private val previousValue: Ref.IntRef,
    private val viewPager: ViewPager2
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        viewPager.fakeDragBy(-(value - previousValue.element).toFloat())
        previousValue.element = value
    }
}
