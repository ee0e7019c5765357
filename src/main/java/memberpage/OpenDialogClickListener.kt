/*
 * On a debounced click on the text, this opens the membership renewal dialog and finishes the
 * member activity when the dialog calls its onSuccess hook.
 */
package memberpage

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.util.ViewUtils2
import app.member.MemberRenewalDialog
import com.syderia.member.page.MemberActivity

/**
 * 打开会员续费对话框(TextView类型)的点击监听器
 */
class OpenDialogClickListener(view: TextView, private val activity: MemberActivity) : View.OnClickListener {
    private val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = ViewUtils2.getLastClickTime(view)
        // 300毫秒内的重复点击忽略
        if (currentTime - lastClickTime > 300 || view is Checkable) {
            ViewUtils2.setLastClickTime(view, currentTime)
            val textView = view as TextView
            val memberRenewalDialog = MemberRenewalDialog()
            val finishFunction = FinishActivityFunction(activity)
            memberRenewalDialog.onSuccess = finishFunction
            // The tag is the current time in milliseconds, so each accepted click gives a
            // different tag.
            memberRenewalDialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
