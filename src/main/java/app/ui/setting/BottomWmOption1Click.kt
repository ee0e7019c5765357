/*
 * Passes 1 to the bottom watermark screen's viewModel.setWatermarkType when the option layout is
 * clicked. Repeat clicks within 300 ms of the last accepted one are ignored.
 */
package app.ui.setting

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.syderia.cam.ui.setting.BottomWatermarkSettingActivity
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class BottomWmOption1Click(
    layout: LinearLayout,
    val activity: BottomWatermarkSettingActivity,
) : android.view.View.OnClickListener {
    val view: View = layout

    override fun onClick(v: android.view.View) {
        val now = System.currentTimeMillis()
        val lastClick = getLastClickTime(view)
        // Example: if the last accepted click was at 1000 ms, a click at 1300 gives 300, which is
        // not above 300, so it is dropped; a click at 1301 passes.
        if (now - lastClick > 300 || view is Checkable) {
            setLastClickTime(view, now)
            with(activity) {
                viewModel.setWatermarkType(1)
            }
        }
    }
}
