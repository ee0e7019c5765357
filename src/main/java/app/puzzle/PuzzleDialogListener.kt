/*
 * Sets the activity's shareEnabled flag from capture callbacks: true while progress is reported,
 * false once finished.
 */
package app.puzzle

import app.util.ScrollCapture
import com.syderia.cam.ui.puzzle.PuzzleEditActivity

class PuzzleDialogListener(
    private val activity: PuzzleEditActivity
) : ScrollCapture.CaptureListener {
    override fun onFinished() {
        activity.shareEnabled = false
    }

    override fun onProgress() {
        activity.shareEnabled = true
    }
}
