package address.dialog

import address.AddressMapLoader
import address.model.AddressItem
import androidx.camera.core.j
import androidx.camera.core.processing.t_2
import com.syderia.location.ui.change.dialog.AddressChangePopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddressInitLoader(
    private val popup: AddressChangePopup
) {
    suspend fun load() {
        // 加载省列表
        val context = this.popup.context
        // The map is read on the IO dispatcher. Its keys become the province list, in the map's
        // key iteration order.
        val provinceMap: Map<String, List<AddressItem>> = withContext(
            Dispatchers.IO, AddressMapLoader(context)
        )
        val provinceList = provinceMap.keys.toList()
        AddressChangePopup.provinceAdapterOf(this.popup).submitList(
            provinceList,
            t_2(3, provinceList, this.popup)
        )

        // 加载城市列表 (使用 province 作为 key)
        if (this.popup.province.length > 0) {
            // The map is loaded a second time for the city list. With no stored province, the city
            // list is left untouched.
            val cityMap: Map<String, List<AddressItem>> = withContext(
                Dispatchers.IO, AddressMapLoader(
                    context
                )
            )
            // A province missing from the map shows an empty city list.
            val cityList = cityMap[this.popup.province] ?: emptyList()
            AddressChangePopup.cityAdapterOf(this.popup).submitList(
                cityList.toList(), j(
                    3,
                    cityList,
                    this.popup
                )
            )
        }
    }
}
