/*
 * Sends a click on its view to SettingDialog.openMemberPage, dropping repeats that come within 300
 * ms of that view's last accepted click.
 */
package app.setting.dialog

import android.view.View
import android.widget.Checkable
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class BannerClickListener(val view: View, val dialog: SettingDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            // The stamp is written only on accepted clicks, so a burst of taps is timed from the
            // first accepted one.
            view.setLastClickTime(currentTime)
            SettingDialog.openMemberPage(dialog)
        }
    }
}
