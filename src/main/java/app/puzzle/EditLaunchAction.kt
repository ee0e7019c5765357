/*
 * Captures the composite and passes the bitmap to BitmapResultHandler, which saves it.
 */
package app.puzzle

import com.syderia.cam.ui.puzzle.PuzzleEditActivity

class EditLaunchAction(private val activity: PuzzleEditActivity) : () -> Unit {
    override fun invoke() = activity.captureComposite(BitmapResultHandler(activity))
}
