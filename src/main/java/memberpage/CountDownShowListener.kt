/*
 * Makes the countdown text visible as soon as its show animation starts, so the text is on screen
 * while it animates; end, cancel and repeat do nothing.
 */
package memberpage

import android.animation.Animator
import android.view.View
import com.syderia.member.page.MemberActivity

/**
 * 倒计时显示动画监听器
 */
class CountDownShowListener(private val activity: MemberActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        activity.binding.tvCountDown.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
