/*
 * Back-press handler for the preview screen. When the activity's enabled flag is false, it asks
 * for confirmation before leaving; otherwise it finishes at once.
 */
package app.puzzle

import androidx.activity.OnBackPressedCallback
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.puzzle.PuzzlePreviewActivity
import dialog.ConfirmDialog

class BackPressCallback(private val activity: PuzzlePreviewActivity) : (OnBackPressedCallback) -> Unit {

    override fun invoke(callback: OnBackPressedCallback) {
        if (!activity.enabled) {
            ConfirmDialog.newInstanceWithDefaultButtons(
                title = activity.getString(R.string.confirm_to_exit_title),
                content = activity.getString(R.string.confirm_to_exit_puzzle)
            ).run {
                // The right-hand button gets FinishActivityRef built on this activity, and the
                // current time in milliseconds serves as a fresh fragment tag for each dialog
                // shown.
                rightClickAction = FinishActivityRef(this@BackPressCallback.activity)
                show(this@BackPressCallback.activity.supportFragmentManager, System.currentTimeMillis().toString())
            }
        } else {
            activity.finish()
        }
    }
}
