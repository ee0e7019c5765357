/*
 * Handles the right button of ConfirmDialog: after a 300 ms debounce checked on the stored view,
 * it runs the dialog's rightClickAction and then dismisses the dialog.
 */
package dialog

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class ConfirmClickListener(
    view: TextView,
    private val dialog: ConfirmDialog
): View.OnClickListener {
    private val view: View = view

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Ignores repeated clicks within 300 ms, except on checkable views
        if (now - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(now)
            // A null action is skipped, so the click only dismisses.
            dialog.rightClickAction?.invoke()
            dialog.dismiss()
        }
    }
}
