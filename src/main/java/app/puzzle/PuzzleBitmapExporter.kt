package app.puzzle

import aa.m_2
import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import kotlin.jvm.internal.Lambda

/**
 * Behaves exactly like PuzzleBitmapLauncher, because both pass the bitmap to ShareImageTask with
 * the activity's lifecycleScope.
 */
class PuzzleBitmapExporter(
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
