/*
 * Toggles press-to-shoot from the camera settings screen. After the 300 ms repeat-click check it
 * flips cameraPressToTakePhoto in the view model's state flow, writes the new value to the
 * CameraPrefs key chosen by isPuzzleMode, then launches togglePress on the view model.
 */
package app.ui.setting

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import prefs.CameraPrefs
import com.syderia.cam.ui.setting.CameraSettingActivity
import app.camera.settings.togglePress
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class PressToTakePhotoToggleClick(
    imageView: ImageView,
    val activity: CameraSettingActivity,
) : android.view.View.OnClickListener {
    val view: View = imageView

    override fun onClick(v: android.view.View) {
        val now = System.currentTimeMillis()
        val lastClick = getLastClickTime(view)
        if (now - lastClick > 300 || view is Checkable) {
            setLastClickTime(view, now)
            with(activity) {
                val stateFlow = viewModel.stateFlow
                do {
                    val currentState = stateFlow.value
                    val newValue = !currentState.cameraPressToTakePhoto
                    // isPuzzleMode selects touchToTake or touchToTakeOld; because the write sits
                    // inside the retry loop, a failed compareAndSet rewrites it with the
                    // recomputed value, so the pref ends up matching the stored state.
                    if (isPuzzleMode) {
                        CameraPrefs.touchToTake = newValue
                    } else {
                        CameraPrefs.touchToTakeOld = newValue
                    }
                } while (!stateFlow.compareAndSet(currentState, currentState.copy(cameraPressToTakePhoto = newValue)))
                // Launched in lifecycleScope only after the state flip, and cancelled with the
                // activity's lifecycle.
                lifecycleScope.launch { viewModel.togglePress() }
            }
        }
    }
}
