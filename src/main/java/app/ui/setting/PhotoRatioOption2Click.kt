/*
 * Passes 2 to the photo ratio screen's viewModel.setGridType when the radio item is clicked, after
 * the same 300 ms repeat-click check as the other options.
 */
package app.ui.setting

import android.view.View
import android.widget.Checkable
import com.syderia.cam.ui.setting.PhotoRatioSettingActivity
import com.syderia.cam.widget.RadioSettingItemView
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class PhotoRatioOption2Click(
    radioView: RadioSettingItemView,
    val activity: PhotoRatioSettingActivity,
) : android.view.View.OnClickListener {
    val view: View = radioView

    override fun onClick(v: android.view.View) {
        val now = System.currentTimeMillis()
        val lastClick = getLastClickTime(view)
        // The accepted click's time is saved before the call, so the next 300 ms window starts
        // here.
        if (now - lastClick > 300 || view is Checkable) {
            setLastClickTime(view, now)
            with(activity) {
                viewModel.setGridType(2)
            }
        }
    }
}
