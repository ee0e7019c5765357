/*
 * Handles back presses by finishing the activity only after skipAnimation is set; before that, the
 * press does nothing here.
 */
package memberpage

import com.syderia.member.page.MemberActivity

/**
 * 返回按钮按下事件处理Lambda函数
 */
class OnBackPressedHandler(private val activity: MemberActivity) : (androidx.activity.OnBackPressedCallback) -> Unit {
    override fun invoke(callback: androidx.activity.OnBackPressedCallback) {
        if (activity.skipAnimation) {
            activity.finish()
        }
    }
}
