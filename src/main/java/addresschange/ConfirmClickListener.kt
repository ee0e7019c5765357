/*
 * Shows the given AddressChangeActivity's address-change popup on click, debounced by the per-view
 * click time kept in ViewUtils2.
 */
package addresschange

import android.view.View
import android.widget.Checkable
import app.common.util.ViewUtils2
import com.syderia.common.widget.radiusview.RadiusLinearLayout
import com.syderia.location.ui.change.AddressChangeActivity

class ConfirmClickListener(
    layout: RadiusLinearLayout,
    private val activity: AddressChangeActivity
) : View.OnClickListener {
    private val layout: View = layout;
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Proceeds when more than 300 ms have passed or the view is Checkable. With the last tap
        // at 1000, a tap at 1250 is dropped, and a tap at 1400 runs and is saved.
        if (currentTime - ViewUtils2.getLastClickTime(layout) > 300 || layout is Checkable) {
            ViewUtils2.setLastClickTime(layout, currentTime)
            val llConfirm = layout as RadiusLinearLayout
            AddressChangeActivity.showAddressChangePopup(activity)
        }
    }
}
