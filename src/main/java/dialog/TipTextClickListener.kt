/*
 * Dismisses a TipDialog from its confirm text with the same 300 ms debounce, checked against the
 * stored view rather than the clicked argument v; Checkable views always pass.
 */
package dialog

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class TipTextClickListener(
    view: TextView,
    private val dialog: TipDialog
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
