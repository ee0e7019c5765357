/*
 * Passes 2 to the bottom watermark screen's viewModel.setWatermarkType when the option layout is
 * clicked, after the same 300 ms repeat-click check as the other option handlers.
 */
package app.ui.setting

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.syderia.cam.ui.setting.BottomWatermarkSettingActivity
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class BottomWmOption2Click(
    layout: LinearLayout,
    val activity: BottomWatermarkSettingActivity,
) : android.view.View.OnClickListener {
    val view: View = layout

    override fun onClick(v: android.view.View) {
        val now = System.currentTimeMillis()
        val lastClick = getLastClickTime(view)
        // The time is looked up for the constructor's layout, not for the clicked v, and it is
        // stored only when a click is accepted.
        if (now - lastClick > 300 || view is Checkable) {
            setLastClickTime(view, now)
            with(activity) {
                viewModel.setWatermarkType(2)
            }
        }
    }
}
