/*
 * Closes the logo alpha dialog when its close icon is clicked, dropping any click that comes
 * within 300 ms of the last accepted one.
 */
package ui.logo

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class AlphaDismissClickListener(view : AppCompatImageView, val dialog : LogoAlphaChangeDialog) : View.OnClickListener {

    /**
     * The click time for throttling is read from and stored on this icon view, not on the view
     * passed to onClick.
     */
    val view: View = view

    override fun onClick(it: View) {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTime)
            dialog.dismiss()
        }
    }
}
