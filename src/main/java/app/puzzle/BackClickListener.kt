/*
 * Click handler for a head bar that sends taps through the activity's back-press dispatcher, so
 * the registered back callbacks decide what happens.
 */
package app.puzzle

import android.view.View
import android.widget.Checkable
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime
import com.syderia.cam.ui.puzzle.PuzzlePreviewActivity
import com.syderia.common.widget.HeadBar

class BackClickListener(bar: HeadBar, private val activity: PuzzlePreviewActivity) : View.OnClickListener {

    private val view: View = bar

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Skip clicks that follow the previous one within 300 ms
        if (currentTimeMillis - getLastClickTime(view) > 300 || view is Checkable) {
            setLastClickTime(view, currentTimeMillis)
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
