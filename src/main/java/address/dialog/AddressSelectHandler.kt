/*
 * Passes a chosen address item to the popup's onItemSelected callback, then has the popup refresh
 * its adapters.
 */
package address.dialog

import address.model.AddressItem
import com.syderia.location.ui.change.dialog.AddressChangePopup

class AddressSelectHandler(private val popup: AddressChangePopup) : (AddressItem) -> Unit {

    override fun invoke(addressItem: AddressItem) {
        this.popup.onItemSelected.invoke(addressItem)
        this.popup.refreshAdapters()
    }
}
