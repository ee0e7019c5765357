package app.ui.setting

import android.view.View
import android.widget.Checkable
import app.common.util.ViewUtils2
import com.syderia.cam.ui.setting.DelayTakePhotoSettingActivity
import com.syderia.cam.widget.RadioSettingItemView

/**
 * Sends delay option 2 to the activity's view model when its radio item is clicked.
 */
class DelayOptionTwoClickListener(
    view: RadioSettingItemView,
    private val activity: DelayTakePhotoSettingActivity
) : View.OnClickListener {
    private val view: View = view
    /**
     * Throttling uses the view given to the constructor, not the clicked argument, so the
     * last-click time is per item.
     */
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // Ignore clicks within 300 ms of the last one, unless the view is checkable
        if (now - ViewUtils2.getLastClickTime(
                this.view
            ) > 300L || this.view is Checkable
        ) {
            ViewUtils2.setLastClickTime(this.view, now)
            (this.view as RadioSettingItemView).apply {
                val mode = DelayTakePhotoSettingActivity.MODE_DEFAULT
                activity.viewModel.setDelayOption(2)
            }
        }
    }
}
