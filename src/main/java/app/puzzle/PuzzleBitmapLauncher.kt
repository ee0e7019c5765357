/*
 * Behaves exactly like PuzzleBitmapExporter: each bitmap starts a ShareImageTask coroutine, and
 * invoke returns at once.
 */
package app.puzzle

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import kotlinx.coroutines.launch

class PuzzleBitmapLauncher(
    private val activity: PuzzleEditActivity
) : (Bitmap) -> Unit {
    override fun invoke(p1: Bitmap) {
        // The coroutine is tied to the activity's lifecycle and ends with it.
        activity.lifecycleScope.launch(block = ShareImageTask(activity, p1))
    }
}
