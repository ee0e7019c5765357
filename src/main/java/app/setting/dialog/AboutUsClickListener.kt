/*
 * Opens the "/activity/about/us" route when the bound settings item is clicked, after a 300 ms
 * repeat-click check on that item.
 */
package app.setting.dialog

import android.view.View
import com.didi.drouter.router.Request
import android.widget.Checkable
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime
import com.syderia.setting.widget.SettingFuncItemView

class AboutUsClickListener(view: SettingFuncItemView, val dialog: SettingDialog) : View.OnClickListener {
    val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTime)
            Request.build("/activity/about/us").start(dialog.context, null)
        }
    }
}
