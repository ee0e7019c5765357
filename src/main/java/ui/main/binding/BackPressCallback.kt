/*
 * Handles a back press with a two-step exit: the first press shows a hint toast and records the
 * time on the activity, and a second press inside that window finishes the activity.
 */
package ui.main.binding

import androidx.activity.OnBackPressedCallback
import app.common.util.getString
import app.common.util.showToast
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.main.MainActivity

class BackPressCallback(private val activity: MainActivity) : (OnBackPressedCallback) -> Unit {
    override fun invoke(backPressedCallback: OnBackPressedCallback) {
        // a second back press within 2 s closes the activity
        if (System.currentTimeMillis() - activity.lastTimestamp > 2000) {
            getString(R.string.exit_app_tips).showToast()
            // Each toast restarts the window. For example, presses at 0 ms and 1500 ms finish the
            // activity, while presses at 0 ms and 2500 ms show the toast again.
            activity.lastTimestamp = System.currentTimeMillis()
        } else {
            activity.finish()
        }
    }
}
