/*
 * Starts the screen at route /activity/address/change through DRouter from the given activity.
 */
package ui.editdialog

import androidx.fragment.app.FragmentActivity
import com.didi.drouter.router.Request

class OpenAddressChangeAction(
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        Request.build("/activity/address/change")
            .start(activity, null)
    }

}
