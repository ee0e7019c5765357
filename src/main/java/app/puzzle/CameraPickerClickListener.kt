/*
 * Handles the tap that opens PuzzleEditFragment as a dialog in its non-take-picture mode. Rapid
 * repeat taps are dropped, and nothing opens while sharing is enabled.
 */
package app.puzzle

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.util.ViewUtils2
import app.common.util.showToast
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.puzzle.PuzzleEditActivity

class CameraPickerClickListener(
    private val view: TextView,
    private val activity: PuzzleEditActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms unless the view is checkable
        if (now - ViewUtils2.getLastClickTime(view) > 300 || view is Checkable) {
            // The time is recorded before the share check, so even a blocked tap starts a new 300
            // ms window: after a tap at 1000 ms, taps up to 1300 ms do nothing.
            ViewUtils2.setLastClickTime(view, now)
            if (activity.shareEnabled) {
                activity.getString(R.string.puzzle_screenshot_tips).showToast()
                return
            }
            val fragment = PuzzleEditFragment()
            val bundle = Bundle().apply { putBoolean("is_take_picture_mode", false) }
            fragment.arguments = bundle
            fragment.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
