/*
 * Throttled click handler that calls setSize on the fragment's view model with 1 and 10.
 */
package app.puzzle

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class ColumnOneClickListener(private val view: ImageView, private val fragment: PuzzleEditFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Skip clicks that follow the previous one within 300 ms
        if (currentTimeMillis - getLastClickTime(view) > 300 || view is Checkable) {
            setLastClickTime(view, currentTimeMillis)
            fragment.viewModel.setSize(1, 10)
        }
    }
}
