/*
 * On a debounced click, shows a ConfirmDialog titled with the logoff string and carrying the
 * logoff content text, with LogoutAction wired as the right-button action.
 */
package app.setting.dialog

import android.view.View
import android.widget.Checkable
import com.tjdgyh.camera.pangu.R
import com.syderia.setting.widget.SettingFuncItemView
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime
import app.common.util.getString
import dialog.ConfirmDialog

class LogoffClickListener(view: SettingFuncItemView, val dialog: SettingDialog) : View.OnClickListener {
    val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTime)
            val confirmDialog = ConfirmDialog.ConfirmFactory.newInstanceWithDefaultButtons(
                getString(R.string.setting_logoff),
                getString(R.string.logoff_content),
            )
            // LogoutAction is a singleton, so the confirm dialog holds no reference to this
            // listener or to the settings dialog.
            confirmDialog.rightClickAction = LogoutAction
            // The confirm dialog is shown through the settings dialog's childFragmentManager and
            // tagged with ConfirmDialog's class name, which ties it to this dialog fragment.
            dialog.childFragmentManager.let {
                confirmDialog.show(it, ConfirmDialog::class.java.name)
            }
        }
    }
}
