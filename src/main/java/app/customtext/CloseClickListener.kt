/*
 * Dismisses the CustomTextDialog on click, ignoring a tap within 300 ms of the previous one on the
 * same non-Checkable view.
 */
package app.customtext

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import app.common.util.lastClickTime

class CloseClickListener(private val view: AppCompatImageView, private val dialog: CustomTextDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        val last = view.lastClickTime
        if (now - last > 300 || view is Checkable) {
            view.lastClickTime = now
            dialog.dismiss()
        }
    }
}
