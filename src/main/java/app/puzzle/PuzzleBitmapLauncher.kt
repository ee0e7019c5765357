package app.puzzle

import aa.m_2
import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import kotlin.jvm.internal.Lambda

/**
 * Bitmap callback that gives the image and the activity to ShareImageTask, along with the
 * activity's lifecycleScope.
 */
class PuzzleBitmapLauncher(
    private val activity: PuzzleEditActivity
) : Function1<Bitmap, Unit>, Lambda<Unit>(1) {
    override fun invoke(p1: Bitmap) {
        // null and mask 3 leave the optional arguments at their defaults
        m_2.r(
            activity.lifecycleScope,
            null,
            ShareImageTask(activity, p1, null),
            3
        )
    }
}
