/*
 * Opens the address-level screen through DRouter and passes the location screen's current location
 * as the location_info extra.
 */
package app.location

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.util.lastClickTime
import com.didi.drouter.api.DRouter
import com.syderia.location.model.LocationModel
import com.syderia.location.ui.location.LocationActivity

class OpenAddressLevelClickListener(private val view: TextView, private val activity: LocationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // The last accepted time is kept in the view's tag, so any tap within 300 ms of it is
        // dropped; a Checkable view always passes.
        if (now - view.lastClickTime > 300 || view is Checkable) {
            view.lastClickTime = now
            val model: LocationModel = activity.viewModel.toLocationModel()
            DRouter.build("/activity/address/level").putExtra("location_info", model).start(activity)
        }
    }
}
