/*
 * Shares a bitmap by launching ShareImageTask as a coroutine; invoke returns without waiting for
 * it.
 */
package app.puzzle

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import kotlinx.coroutines.launch

class PuzzleBitmapExporter(
    private val activity: PuzzleEditActivity
) : (Bitmap) -> Unit {
    override fun invoke(p1: Bitmap) {
        // lifecycleScope cancels the task once the activity is destroyed.
        activity.lifecycleScope.launch(block = ShareImageTask(activity, p1))
    }
}
