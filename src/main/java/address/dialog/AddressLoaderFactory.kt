/*
 * Builds a CityAdapter with a lambda that reads the popup's city when it is called.
 */
package address.dialog

import app.picker.CityAdapter
import com.syderia.location.ui.change.dialog.AddressChangePopup

class AddressLoaderFactory(private val popup: AddressChangePopup) : () -> Any {

    override fun invoke(): Any {
        return CityAdapter { this.popup.city }
    }
}
