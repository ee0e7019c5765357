/*
 * Passes 3 to the bottom watermark screen's viewModel.setWatermarkType when the option's
 * ConstraintLayout is clicked, after the 300 ms repeat-click check.
 */
package app.ui.setting

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.syderia.cam.ui.setting.BottomWatermarkSettingActivity
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class BottomWmOption3Click(
    layout: ConstraintLayout,
    val activity: BottomWatermarkSettingActivity,
) : android.view.View.OnClickListener {
    val view: View = layout

    override fun onClick(v: android.view.View) {
        val now = System.currentTimeMillis()
        val lastClick = getLastClickTime(view)
        // A Checkable view skips the time check entirely, so every click on it is accepted; a
        // plain ConstraintLayout only passes once more than 300 ms have elapsed.
        if (now - lastClick > 300 || view is Checkable) {
            setLastClickTime(view, now)
            with(activity) {
                viewModel.setWatermarkType(3)
            }
        }
    }
}
