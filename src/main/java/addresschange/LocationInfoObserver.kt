/*
 * Seeds the screen from a location fix, but only while no current position is set. It centres the
 * map and the location dot on the fix, takes the fix's display address as keyword and search text,
 * and copies its district, city and province into the address state.
 */
package addresschange

import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.location.ui.change.AddressChangeActivity

internal fun AddressChangeActivity.observeLocationInfo(unit: WatermarkLocationInfo?) {
    if (unit != null) {
        if (currentLatLng == null) {
            val latLng = LatLng(unit.latitude, unit.longitude)
            currentLatLng = latLng
            baiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng))
            baiduMap?.setMyLocationData(
                MyLocationData.Builder().latitude(unit.latitude).longitude(unit.longitude)
                    .build()
            )
            keyword = unit.displayAddr

            // Missing parts are stored as empty strings rather than null.
            addressState = addressState.copy(
                district = unit.district ?: "",
                city = unit.city ?: "",
                province = unit.province ?: ""
            )
            // The new text equals keyword, so the text watcher sends no search for it; a null
            // keyword gives empty text, which the watcher also skips.
            binding.etSearch.setText(keyword.orEmpty())
            refreshAddressText()
        }
    }
}
