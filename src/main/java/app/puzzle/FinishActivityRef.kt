package app.puzzle

import app.common.check.FunctionAdapter
import com.syderia.cam.ui.puzzle.PuzzlePreviewActivity

/**
 * Bound reference to finish() with arity 0; invoke() calls it on the stored receiver.
 */
class FinishActivityRef(activity: PuzzlePreviewActivity) :
    FunctionAdapter(0, activity, PuzzlePreviewActivity::class.java, "finish", "finish()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (receiver as PuzzlePreviewActivity).finish()
    }
}
