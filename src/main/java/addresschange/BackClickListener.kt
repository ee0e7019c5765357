/*
 * Closes the address-change screen when the back image is tapped, ignoring rapid repeat taps.
 */
package addresschange

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.syderia.location.ui.change.AddressChangeActivity
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class BackClickListener(
    private val view: ImageView,
    private val activity: AddressChangeActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // A tap counts only if more than 300 ms have passed since the last recorded tap on this
        // view, so taps at 1000 and 1200 ms close the screen once; Checkable views skip the check.
        if (currentTimeMillis - getLastClickTime(view) > 300 || view is Checkable) {
            setLastClickTime(view, currentTimeMillis)
            activity.finish()
        }
    }
}
