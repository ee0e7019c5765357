/*
 * Callback that finishes the given puzzle edit activity when invoked.
 */
package app.puzzle

import com.syderia.cam.ui.puzzle.PuzzleEditActivity

class ActivityFinisher(private val activity: PuzzleEditActivity) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
