package memberpage

import android.animation.ValueAnimator
import com.syderia.member.page.MemberActivity

/**
 * Shows the seconds left of the member page's countdown.
 */
class CountDownUpdateListener(private val activity: MemberActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.binding.tvCountDown.text = animation.animatedValue.toString()
    }
}
