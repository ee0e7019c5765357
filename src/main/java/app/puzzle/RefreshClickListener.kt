package app.puzzle

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime
import app.permission.PermissionHelper
import com.syderia.cam.ui.puzzle.PuzzlePreviewActivity

/**
 * Clicks are timed against the constructor's view, not v. A tap runs the storage permission check,
 * which saves the image through RefreshAction.
 */
class RefreshClickListener(private val view: TextView, private val activity: PuzzlePreviewActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Skip clicks that follow the previous one within 300 ms
        if (currentTimeMillis - getLastClickTime(view) > 300 || view is Checkable) {
            setLastClickTime(view, currentTimeMillis)
            PermissionHelper.checkStoragePermissionForActivity(activity, RefreshAction(activity))
        }
    }
}
