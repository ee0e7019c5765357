package app.puzzle

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.util.ViewUtils2
import app.common.util.showToast
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.puzzle.PuzzleEditActivity

class DelegateClickListener(
    private val view: TextView,
    private val activity: PuzzleEditActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms unless the view is checkable
        if (now - ViewUtils2.getLastClickTime(view) > 300 || view is Checkable) {
            ViewUtils2.setLastClickTime(view, now)
            // Sharing blocks the click and shows the tip instead.
            if (activity.shareEnabled) {
                activity.getString(R.string.puzzle_screenshot_tips).showToast()
                return
            }
            // Unlike EditActionClickListener, this capture skips the storage permission check and
            // hands the result to PuzzleBitmapLauncher.
            activity.captureComposite(PuzzleBitmapLauncher(activity))
        }
    }
}
