package app.puzzle

import com.syderia.cam.ui.puzzle.PuzzlePreviewActivity

/**
 * Bound reference to finish(); invoke() calls it on the stored activity.
 */
class FinishActivityRef(private val activity: PuzzlePreviewActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
