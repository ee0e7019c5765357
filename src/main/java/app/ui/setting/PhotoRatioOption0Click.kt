package app.ui.setting

import android.view.View
import android.widget.Checkable
import com.syderia.cam.ui.setting.PhotoRatioSettingActivity
import com.syderia.cam.widget.RadioSettingItemView
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

/**
 * Sets grid type 0 (1:1) when the radio item is tapped; taps within 300 ms of the last accepted tap are
 * dropped.
 */
class PhotoRatioOption0Click(
    radioView: RadioSettingItemView,
    val activity: PhotoRatioSettingActivity,
) : android.view.View.OnClickListener {
    val view: View = radioView

    override fun onClick(v: android.view.View) {
        val now = System.currentTimeMillis()
        val lastClick = getLastClickTime(view)
        if (now - lastClick > 300 || view is Checkable) {
            setLastClickTime(view, now)
            with(activity) {
                viewModel.setGridType(0)
            }
        }
    }
}
