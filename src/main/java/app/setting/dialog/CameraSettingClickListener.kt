/*
 * Opens the "/activity/camera/setting" route from the settings item and forwards the dialog's
 * puzzle mode, so the target gets the same flag the dialog was given.
 */
package app.setting.dialog

import android.view.View
import com.didi.drouter.router.Request
import android.widget.Checkable
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime
import com.syderia.setting.widget.SettingFuncItemView

class CameraSettingClickListener(view: SettingFuncItemView, val dialog: SettingDialog) : View.OnClickListener {
    val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTime)
            val request = Request.build("/activity/camera/setting")
            // This is the same "param:is_puzzle_mode" key that SettingDialog reads from its own
            // arguments, so the boolean passes through unchanged.
            request.putExtra("param:is_puzzle_mode", dialog.puzzleMode)
            // The route starts from dialog.activity here, while the about, feedback and member
            // routes start from dialog.context.
            request.start(dialog.activity, null)
        }
    }
}
