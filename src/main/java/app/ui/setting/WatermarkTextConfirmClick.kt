/*
 * Saves the two texts entered on the bottom watermark screen and closes it. After the 300 ms
 * repeat-click check it reads both inputs through getTextOrEmpty, copies the view model's current
 * state with content1 and content2 replaced, stores that copy in WatermarkPrefs.bottomWmInfo and
 * calls finish().
 */
package app.ui.setting

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.syderia.cam.ui.setting.BottomWatermarkSettingActivity
import app.watermark.helper.WatermarkUtils.Companion.getTextOrEmpty
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime
import app.watermark.prefs.WatermarkPrefs

class WatermarkTextConfirmClick(
    textView: TextView,
    val activity: BottomWatermarkSettingActivity,
) : android.view.View.OnClickListener {
    val view: View = textView

    override fun onClick(v: android.view.View) {
        val now = System.currentTimeMillis()
        val lastClick = getLastClickTime(view)
        if (now - lastClick > 300 || view is Checkable) {
            setLastClickTime(view, now)
            with(activity) {
                val vm = viewModel
                val content1 = getTextOrEmpty(binding.etInput1)
                val content2 = getTextOrEmpty(binding.etInput2)

                // Every other field is taken from the current state value; stateFlow itself is not
                // updated here, so only the saved copy carries the new texts.
                val s = vm.stateFlow.value
                val newState = s.copy(
                    content1 = content1,
                    content2 = content2,
                )
                WatermarkPrefs.bottomWmInfo = newState
                finish()
            }
        }
    }
}
