/*
 * Dismisses a ConfirmDialog from its left button without running any action, after the same
 * debounce as the other listeners: a click 250 ms after the last accepted one is dropped, while
 * one 301 ms after goes through.
 */
package dialog

import android.view.View
import android.widget.Checkable
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime
import com.syderia.common.widget.radiusview.RadiusTextView

class DismissOnClickListener(
    view: RadiusTextView,
    private val dialog: ConfirmDialog
): View.OnClickListener {
    private val view: View = view

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Ignores repeated clicks within 300 ms, except on checkable views
        if (now - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(now)
            dialog.dismiss()
        }
    }
}
