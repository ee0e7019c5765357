/*
 * Lets callers such as a dialog's success hook finish the member activity.
 */
package memberpage

import com.syderia.member.page.MemberActivity

/**
 * Activity完成函数，供弹窗回调使用
 */
class FinishActivityFunction(private val activity: MemberActivity) : () -> Unit {
    override fun invoke() = activity.finish()
}
