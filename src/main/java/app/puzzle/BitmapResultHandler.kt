/*
 * Receives a composed bitmap and starts SavePictureTask on the activity's lifecycleScope, so the
 * save work is tied to the activity's lifecycle.
 */
package app.puzzle

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import kotlinx.coroutines.launch

class BitmapResultHandler(
    private val activity: PuzzleEditActivity
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        activity.lifecycleScope.launch(block = SavePictureTask(activity, bitmap))
    }
}
