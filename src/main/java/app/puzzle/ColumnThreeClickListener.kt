/*
 * Click listener that switches the puzzle layout to size (3, 9) and ignores repeat taps on the
 * same view within 300 ms.
 */
package app.puzzle

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class ColumnThreeClickListener(private val view: ImageView, private val target: PuzzleEditFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms unless the view is checkable
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            // Stored before acting, so the next tap measures its gap from this one.
            view.setLastClickTime(currentTime)
            target.viewModel.setSize(3, 9)
        }
    }
}
