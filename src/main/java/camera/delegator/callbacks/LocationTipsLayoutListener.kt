/*
 * After each global layout, finds the view tagged LocationTipsView under the delegator's root
 * view. It then ties that view's top to the anchor view and offset returned by calculateAnchor. If
 * no view carries that tag, nothing changes.
 */
package camera.delegator.callbacks

import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import app.location.permission.LocationPermissionTipView
import com.syderia.cam.ui.main.delegator.PermissionDelegator

internal class LocationTipsLayoutListener(
    private val delegator: PermissionDelegator
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // If get() returns null, the !! throws a NullPointerException from inside the layout
        // callback.
        val root = delegator.rootView.get()!!
        val view = root.findViewWithTag<LocationPermissionTipView>("LocationTipsView")
        if (view != null) {
            // The pair holds the anchor view, whose id becomes topToTop, and the top margin.
            val da = delegator.calculateAnchor()
            val id = da.first.id
            val dy = da.second
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            // Unchanged params are not set again: setting them asks for another layout pass.
            if (params.topToTop == id && params.topMargin == dy) return
            params.topToTop = id
            params.topMargin = dy
            view.layoutParams = params
        }
    }
}
