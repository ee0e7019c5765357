/*
 * Handles the ignore tap with the same 300 ms debounce, keyed on textView. It removes the tip from
 * whichever parent holds it rather than looking it up by tag.
 */
package app.location.permission

import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import app.common.util.lastClickTime
import app.common.util.setLastClickTime

internal class TipHideClickListener(
    @JvmField val textView: View,
    @JvmField val tipView: LocationPermissionTipView,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // ignore repeated clicks within 300 ms, checkable views always pass
        if (now - textView.lastClickTime > 300L || textView is Checkable) {
            textView.setLastClickTime(now)

            // A tip that is already detached has no ViewGroup parent, so the tap does nothing
            // more.
            val parent = tipView.parent as? ViewGroup ?: return

            parent.removeView(tipView)
        }
    }
}
