/*
 * A click listener that accepts a click only when more than 300 ms have passed since the last
 * accepted one, or when the view is Checkable. The time is stored on the preview view given at
 * construction, not on the view passed to onClick.
 */
package camera.delegator.callbacks

import android.view.View
import android.widget.Checkable
import androidx.camera.view.PreviewView
import app.common.util.lastClickTime

class ViewClickDebouncer(
    view: PreviewView
) : View.OnClickListener {

    private val view: View = view

    override fun onClick(view: View) {
        val current = System.currentTimeMillis()
        val last = this.view.lastClickTime
        if (current - last > 300L || this.view is Checkable) {
            this.view.lastClickTime = current
            val p = this.view as PreviewView
        }
    }
}
