/*
 * Click handler that calls setSize(4, 12) on the owner's view model.
 */
package app.puzzle

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.util.ViewUtils2

class ColumnFourClickListener(
    val view: ImageView,
    val owner: PuzzleEditFragment,
) : View.OnClickListener {

    companion object {
        private const val CLICK_INTERVAL = 300L
    }

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // A click 250 ms after the last recorded one on view is dropped; Checkable views skip the
        // interval check.
        if (((currentTime - ViewUtils2.getLastClickTime(view)) > CLICK_INTERVAL) || (view is Checkable)) {
            ViewUtils2.setLastClickTime(view, currentTime)
            owner.viewModel.setSize(4, 12)
        }
    }
}
