/*
 * Throttled click handler that calls shareImg on the preview activity with its imagePath.
 */
package app.puzzle

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime
import com.syderia.cam.ui.puzzle.PuzzlePreviewActivity

class ReapplyClickListener(private val view: TextView, private val activity: PuzzlePreviewActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Skip clicks that follow the previous one within 300 ms
        if (currentTimeMillis - getLastClickTime(view) > 300 || view is Checkable) {
            setLastClickTime(view, currentTimeMillis)
            activity.shareImg(activity.imagePath)
        }
    }
}
