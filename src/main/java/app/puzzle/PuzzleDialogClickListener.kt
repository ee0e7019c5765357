/*
 * Opens the watermark preview dialog for the puzzle screen, after dropping rapid repeat taps and
 * taps made while sharing is enabled. The dialog's dismiss, slide and tab callbacks each forward
 * an event to the activity's editor through translateWatermark, so the watermark follows what the
 * dialog does.
 */
package app.puzzle

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.util.ViewUtils2
import app.common.util.showToast
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import watermark.preview.WatermarkPreviewDialog

class PuzzleDialogClickListener(
    private val view: TextView,
    private val activity: PuzzleEditActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms unless the view is checkable
        if (now - ViewUtils2.getLastClickTime(view) > 300 || view is Checkable) {
            ViewUtils2.setLastClickTime(view, now)
            if (activity.shareEnabled) {
                activity.getString(R.string.puzzle_screenshot_tips).showToast()
                return
            }
            // The qualified reference ties these handlers to this listener's activity rather than
            // to any same-named member of the dialog.
            val dialog = WatermarkPreviewDialog.newInstance("puzzle").apply {
                onDismiss = DialogDismissHandler(this@PuzzleDialogClickListener.activity)
                onSlide = SliderChangeHandler(this@PuzzleDialogClickListener.activity)
                onTabSelected = DialogShowHandler(this@PuzzleDialogClickListener.activity)
            }
            dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
