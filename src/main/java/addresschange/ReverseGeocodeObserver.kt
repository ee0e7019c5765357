/*
 * Applies a reverse-geocode result by copying its district, city and province into the address
 * state and refreshing the address text.
 */
package addresschange

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.syderia.location.ui.change.AddressChangeActivity

internal fun AddressChangeActivity.observeReverseGeocode(result: ReverseGeoCodeResult) {
    addressState = addressState.copy(
        district = result.addressDetail.district,
        city = result.addressDetail.city,
        province = result.addressDetail.province
    )
    refreshAddressText()
    // The first result after load leaves the search text alone; later ones set keyword to the
    // first POI name, or to the full address when there is none.
    if (!isFirstLoad) {
        keyword = result.poiList.firstOrNull()?.name ?: result.address
        binding.etSearch.setText(keyword.orEmpty())
    }

    isFirstLoad = false
}
