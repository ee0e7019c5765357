/*
 * Click handler that dismisses the owning PuzzleEditFragment.
 */
package app.puzzle

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import app.common.util.ViewUtils2

class DismissClickListener(
    val view: AppCompatImageView,
    val owner: PuzzleEditFragment,
) : View.OnClickListener {

    companion object {
        private const val CLICK_INTERVAL = 300L
    }

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Accepts at most one click per 300 ms on view, with the time recorded through ViewUtils2,
        // so a double tap calls dismiss only once; Checkable views are never throttled.
        if ((currentTime - ViewUtils2.getLastClickTime(view)) > CLICK_INTERVAL || view is Checkable) {
            ViewUtils2.setLastClickTime(view, currentTime)
            owner.dismiss()
        }
    }
}
