/*
 * Routes to "/activity/user/feedback" from the feedback item using the dialog's context, at most
 * once per 300 ms window on that item.
 */
package app.setting.dialog

import android.view.View
import com.didi.drouter.router.Request
import android.widget.Checkable
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime
import com.syderia.setting.widget.SettingFuncItemView

class FeedbackClickListener(view: SettingFuncItemView, val dialog: SettingDialog) : View.OnClickListener {
    val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTime)
            Request.build("/activity/user/feedback")
                .start(dialog.context, null)
        }
    }
}
