/*
 * Decides what a back press on the puzzle edit screen does: with sharing enabled it only shows a
 * hint, with saving not enabled it asks before leaving, and otherwise it finishes the activity.
 */
package app.puzzle

import androidx.activity.OnBackPressedCallback
import app.common.util.showToast
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import dialog.ConfirmDialog

class BackPressedHandler(private val activity: PuzzleEditActivity) : (OnBackPressedCallback) -> Unit {

    override fun invoke(callback: OnBackPressedCallback) {
        if (activity.shareEnabled) {
            activity.getString(R.string.puzzle_screenshot_tips).showToast()
            return
        }
        if (!activity.saveEnabled) {
            val title = activity.getString(R.string.confirm_to_exit_title)
            val msg = activity.getString(R.string.confirm_to_exit_puzzle)
            // The right button finishes the activity through ActivityFinisher, and the timestamp
            // tag keeps each shown dialog distinct.
            ConfirmDialog.ConfirmFactory.newInstanceWithDefaultButtons(title, msg)
                .apply { rightClickAction = ActivityFinisher(this@BackPressedHandler.activity) }
                .show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        } else {
            activity.finish()
        }
    }
}
