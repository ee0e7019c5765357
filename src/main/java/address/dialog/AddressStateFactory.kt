/*
 * Builds a ProvinceAdapter with a lambda that reads the popup's province when it is called.
 */
package address.dialog

import app.picker.ProvinceAdapter
import com.syderia.location.ui.change.dialog.AddressChangePopup

class AddressStateFactory(private val popup: AddressChangePopup) : () -> Any {

    override fun invoke(): Any {
        return ProvinceAdapter { this.popup.province }
    }
}
