/*
 * Creates a new loading dialog and shows it; it is stored in the activity's helper so the loading
 * toggle can dismiss it later.
 */
package memberpage

import com.syderia.member.page.MemberActivity
import dialog.LoadingDialog

/**
 * 显示加载对话框的Runnable
 */
class ShowDialogRunnable(private val activity: MemberActivity) : Runnable {
    override fun run() {
        activity.helper = LoadingDialog.newInstance(null)
        activity.helper?.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
    }
}
