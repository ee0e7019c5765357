/*
 * On a debounced click, creates a FragmentActionCallback through ServiceCreator, then resets it
 * and shows it in the dialog's hosting activity.
 */
package app.setting.dialog

import android.view.View
import android.widget.Checkable
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime
import com.syderia.setting.widget.SettingFuncItemView
import ui.callback.FragmentActionCallback
import app.service.ServiceCreator

class SubscribeClickListener(view: SettingFuncItemView, val dialog: SettingDialog) : View.OnClickListener {
    val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTime)

            val callback = ServiceCreator(FragmentActionCallback::class.java).create() as FragmentActionCallback
            // Without an attached activity nothing is reset or shown, although the click stamp has
            // already been written and the callback already created.
            dialog.activity?.let {
                callback.reset()
                callback.showIn(it)
            }
        }
    }
}
