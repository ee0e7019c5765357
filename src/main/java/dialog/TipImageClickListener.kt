/*
 * Dismisses a TipDialog when its close image is clicked. It drops clicks within 300 ms of the last
 * accepted one unless the view is Checkable, and records the accepted time first.
 */
package dialog

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class TipImageClickListener(
    view: ImageView,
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
