package ui.logo

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import app.common.util.lastClickTime

/**
 * The last-click time lives on the view itself, so the throttle window belongs to that view.
 */
class CloseClickListener(private val view: AppCompatImageView, private val dialog: LogoEditDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        val time = System.currentTimeMillis()
        // Ignore taps within 300 ms of the previous one; checkable views are never throttled
        if (time - this.view.lastClickTime <= 300 && this.view !is Checkable) return
        // Only accepted taps reset the window. For taps at 0, 200 and 350 ms, 200 is dropped and
        // 350 passes, since 350 − 0 > 300.
        this.view.lastClickTime = time
        dialog.dismiss()
    }
}
