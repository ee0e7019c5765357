/*
 * Replaces the activity's collectionList with the given history items and hands the adapter a
 * fresh copy of that list.
 */
package addresschange

import com.syderia.location.ui.change.AddressChangeActivity
import address.model.AddressItem2

internal fun AddressChangeActivity.observeHistoryList(unit: List<AddressItem2>) {
    collectionList.clear()
    collectionList.addAll(unit)
    adapter.submitList(collectionList.toList())
}
