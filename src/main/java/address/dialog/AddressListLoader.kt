/*
 * Loads the items for one province key into the city adapter. It then records that key as the
 * popup's province and redraws every province row, so the rows show the new selection.
 */
package address.dialog

import address.AddressMapLoader
import address.model.AddressItem
import com.syderia.location.ui.change.dialog.AddressChangePopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddressListLoader(
    private val popup: AddressChangePopup,
    private val provinceCode: String
) {
    suspend fun load() {
        val context = this.popup.context
        val provinceMap: Map<String, List<AddressItem>> = withContext(Dispatchers.IO) {
            AddressMapLoader(context)
        }
        // An unknown key yields an empty city list.
        val addressList = provinceMap[this.provinceCode] ?: emptyList()
        this.popup.cityAdapter.submitList(addressList.toList())
        this.popup.province = this.provinceCode
        this.popup.provinceAdapter.notifyDataSetChanged()
    }
}
