/*
 * Toggles the grid line from the camera settings screen. After the 300 ms repeat-click check it
 * flips showGridLine in the view model's state flow, saves the new value to the CameraPrefs key
 * chosen by isPuzzleMode, then launches toggleGrid on the view model.
 */
package app.ui.setting

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import prefs.CameraPrefs
import com.syderia.cam.ui.setting.CameraSettingActivity
import app.camera.settings.toggleGrid
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class GridLineToggleClick(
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
                    val newValue = !currentState.showGridLine
                    // The pref is written inside the retry loop, so when compareAndSet fails the
                    // write is repeated with the recomputed value and the last write matches the
                    // state that was stored.
                    if (isPuzzleMode) {
                        CameraPrefs.gridEnabled = newValue
                    } else {
                        CameraPrefs.gridEnabledOld = newValue
                    }
                } while (!stateFlow.compareAndSet(currentState, currentState.copy(showGridLine = newValue)))
                // Started in lifecycleScope only once the state flip has succeeded; it is
                // cancelled when the activity's lifecycle is destroyed.
                lifecycleScope.launch { viewModel.toggleGrid() }
            }
        }
    }
}
