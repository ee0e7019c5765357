/*
 * Passes 3 to the photo ratio screen's viewModel.setGridType when the radio item is clicked, after
 * the same 300 ms repeat-click check as the other options.
 */
package app.ui.setting

import android.view.View
import android.widget.Checkable
import com.syderia.cam.ui.setting.PhotoRatioSettingActivity
import com.syderia.cam.widget.RadioSettingItemView
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class PhotoRatioOption3Click(
    radioView: RadioSettingItemView,
    val activity: PhotoRatioSettingActivity,
) : android.view.View.OnClickListener {
    val view: View = radioView

    override fun onClick(v: android.view.View) {
        val now = System.currentTimeMillis()
        val lastClick = getLastClickTime(view)
        // A Checkable item skips the time check, so every click on it reaches setGridType.
        if (now - lastClick > 300 || view is Checkable) {
            setLastClickTime(view, now)
            with(activity) {
                viewModel.setGridType(3)
            }
        }
    }
}
