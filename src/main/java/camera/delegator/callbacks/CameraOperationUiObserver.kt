package camera.delegator.callbacks

import android.view.View
import app.common.util.hide
import app.common.util.show
import com.syderia.cam.ui.main.delegator.CameraDelegator

class CameraOperationUiObserver(private val delegator: CameraDelegator) {

    fun onChanged(value: Boolean) {
        val view = delegator.cameraViews.optionGroup
        val vh = delegator.cameraViews.locationText
        if (value) {
            // INVISIBLE keeps the group's layout space while the countdown text is shown.
            view.visibility = View.INVISIBLE
            vh.show()
            // 修改状态
            delegator.captureViewModelLazy.value.apply {
                // A true value sets cameraPermissionState to false, and a false value sets it
                // back to true.
                setCameraOperationEnabled(false)
            }
        } else {
            view.show()
            vh.hide()
            // 修改状态
            delegator.captureViewModelLazy.value.apply {
                setCameraOperationEnabled(true)
            }
        }
    }
}
