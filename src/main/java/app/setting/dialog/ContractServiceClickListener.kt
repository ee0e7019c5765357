/*
 * On a debounced click, gets a FragmentActionCallback from ServiceCreator and asks it to hide in
 * the dialog's hosting activity.
 */
package app.setting.dialog

import android.view.View
import android.widget.Checkable
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime
import app.service.ServiceCreator
import com.syderia.setting.widget.SettingFuncItemView
import ui.callback.FragmentActionCallback

class ContractServiceClickListener(view: SettingFuncItemView, val fragment: SettingDialog) : View.OnClickListener {
    val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTime)
            // The `as` cast throws ClassCastException if create() returns some other type.
            val callback = ServiceCreator(FragmentActionCallback::class.java).create() as FragmentActionCallback
            // fragment.activity is passed even when it is null, whereas SubscribeClickListener
            // skips its calls when there is no activity.
            callback.hideIn(fragment.activity)
        }
    }
}
