/*
 * Saves a bitmap by launching SavePictureTask as a coroutine; invoke returns without waiting for
 * it.
 */
package app.puzzle

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import kotlinx.coroutines.launch

class PuzzleBitmapSaver(
    private val activity: PuzzleEditActivity
) : (Bitmap) -> Unit {
    override fun invoke(p1: Bitmap) {
        // lifecycleScope cancels an unfinished save once the activity is destroyed.
        activity.lifecycleScope.launch(block = SavePictureTask(activity, p1))
    }
}
