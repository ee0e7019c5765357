/*
 * Passes the preview dialog's selected tab mode to the editor's translateWatermark as a
 * DialogShowEvent.
 */
package app.puzzle

import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import com.syderia.event.DialogShowEvent

class DialogShowHandler(
    private val activity: PuzzleEditActivity
) : (Int) -> Unit {

    override fun invoke(mode: Int) {
        activity.run {
            editor.translateWatermark(DialogShowEvent(mode))
        }
    }
}
