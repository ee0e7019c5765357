/*
 * When the close-icon reveal animation ends, this swaps the countdown text for the close icon and
 * sets the activity's skipAnimation flag, which the click and back handlers check before
 * finishing.
 */
package memberpage

import android.animation.Animator
import android.view.View
import com.syderia.member.page.MemberActivity

/**
 * 关闭图标的Reveal动画监听器
 */
class CloseRevealListener(private val activity: MemberActivity) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        activity.binding.ivClose.visibility = View.VISIBLE
        activity.binding.tvCountDown.visibility = View.INVISIBLE

        // 倒计时结束后允许关闭页面
        activity.skipAnimation = true
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
