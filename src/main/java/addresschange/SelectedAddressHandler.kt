/*
 * Stores the chosen AddressItem as the activity's addressState, then has the activity refresh its
 * address text.
 */
package addresschange

import address.model.AddressItem
import com.syderia.location.ui.change.AddressChangeActivity

class SelectedAddressHandler(
    private val activity: AddressChangeActivity
) : (AddressItem) -> Unit {

    override fun invoke(address: AddressItem) {
        activity.addressState = address
        activity.refreshAddressText()
    }
}
