/*
 * Moves the logo to the center position through LogoState when the layout is clicked. It drops any
 * click that comes within 300 ms of the last accepted one.
 */
package ui.logo

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime
import app.logo.state.LogoState
import com.syderia.model.LogoPosition

class CenterPositionClickListener(layout : ConstraintLayout) : View.OnClickListener {

    /**
     * The click time used for throttling is stored on this layout view, whichever view is passed
     * to onClick.
     */
    val view: View = layout

    override fun onClick(it: View) {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTime)
            LogoState.setPosition(LogoPosition.Center)
        }
    }
}
