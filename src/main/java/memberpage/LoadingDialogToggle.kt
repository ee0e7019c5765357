/*
 * Shows or hides the loading dialog from a Boolean: true schedules it after 100 ms, and false
 * cancels and dismisses it.
 */
package memberpage

import com.syderia.member.page.MemberActivity

/**
 * 加载对话框显示/隐藏切换函数
 */
class LoadingDialogToggle(private val activity: MemberActivity) : (Boolean) -> Unit {
    override fun invoke(isShow: Boolean) {
        if (isShow) {
            // 延迟显示加载对话框
            activity.mainHandler.postDelayed(ShowDialogRunnable(activity), 100L)
        } else {
            // 隐藏加载对话框，清理Handler
            activity.mainHandler.removeCallbacksAndMessages(null)
            // Clearing mainHandler drops a show still waiting out its delay, so helper may still
            // be null here.
            activity.helper?.dismiss()
        }
    }
}
