/*
 * Sends a click on the renewal text to SettingDialog.openMemberPage, the same member page the
 * banner opens, after the 300 ms repeat check.
 */
package app.setting.dialog

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class VipMemberClickListener(view: TextView, val dialog: SettingDialog) : View.OnClickListener {
    val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTime)
            SettingDialog.openMemberPage(dialog)
        }
    }
}
