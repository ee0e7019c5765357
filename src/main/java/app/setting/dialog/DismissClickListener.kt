/*
 * Closes the SettingDialog when its close icon is tapped, ignoring taps within 300 ms of the last
 * accepted one.
 */
package app.setting.dialog

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class DismissClickListener(view: ImageView, val dialog: SettingDialog) : View.OnClickListener {
    /**
     * The click stamp is read from and written to this stored icon, not the clicked view passed to
     * onClick.
     */
    val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTime)
            dialog.dismiss()
        }
    }
}
