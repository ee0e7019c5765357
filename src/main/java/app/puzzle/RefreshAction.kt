/*
 * Callback that calls saveImg on the given preview activity.
 */
package app.puzzle

import com.syderia.cam.ui.puzzle.PuzzlePreviewActivity

class RefreshAction(private val activity: PuzzlePreviewActivity) : () -> Unit {

    override fun invoke() {
        activity.saveImg()
    }
}
