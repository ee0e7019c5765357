/*
 * Fills the address popup's province list and, when a province is already set, its city list. The
 * province-to-items map is read on the IO dispatcher, and the resulting lists are then handed to
 * the popup's adapters.
 */
package address.dialog

import address.AddressMapLoader
import address.model.AddressItem
import com.syderia.location.ui.change.dialog.AddressChangePopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddressInitLoader(
    private val popup: AddressChangePopup
) {
    suspend fun load() {
        // 加载省列表
        val context = this.popup.context
        val provinceMap: Map<String, List<AddressItem>> = withContext(Dispatchers.IO) {
            AddressMapLoader(context)
        }
        val provinceList = provinceMap.keys.toList()
        // The scroll runs in the submitList commit callback, so the rows already exist. For an
        // unknown province, indexOf gives -1, which is clamped to row 0.
        this.popup.provinceAdapter.submitList(provinceList) {
            // 滚动到选中的省份
            this.popup.rvProvince.scrollToPosition(maxOf(provinceList.indexOf(this.popup.province), 0))
        }

        // 加载城市列表 (使用 province 作为 key)
        if (this.popup.province.length > 0) {
            val cityMap: Map<String, List<AddressItem>> = withContext(Dispatchers.IO) {
                AddressMapLoader(context)
            }
            // If the province is missing from the map, the city list is empty.
            val cityList = cityMap[this.popup.province] ?: emptyList()
            this.popup.cityAdapter.submitList(cityList.toList())
        }
    }
}
