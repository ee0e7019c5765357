/*
 * Flips isShowBottomWm in the bottom watermark view model's state flow when the image is clicked,
 * after the 300 ms repeat-click check. The new state is a copy of the current model with only that
 * flag negated.
 */
package app.ui.setting

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.syderia.cam.ui.setting.BottomWatermarkSettingActivity
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class BottomWmShowToggleClick(
    imageView: ImageView,
    val activity: BottomWatermarkSettingActivity,
) : android.view.View.OnClickListener {
    val view: View = imageView

    override fun onClick(v: android.view.View) {
        val now = System.currentTimeMillis()
        val lastClick = getLastClickTime(view)
        if (now - lastClick > 300 || view is Checkable) {
            setLastClickTime(view, now)
            with(activity) {
                val stateFlow = viewModel.stateFlow
                // If another writer changes the state between reading model and compareAndSet, the
                // set fails and the loop rereads and negates the fresh value, so no concurrent
                // update is lost.
                do {
                    val model = stateFlow.value
                    val newValue = !model.isShowBottomWm
                } while (!stateFlow.compareAndSet(model, model.copy(isShowBottomWm = newValue)))
            }
        }
    }
}
