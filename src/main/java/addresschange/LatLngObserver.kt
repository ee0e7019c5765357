/*
 * Stores the given point as the current position, clears the map overlays, zooms to level 16 and
 * centres there; the map calls are skipped while baiduMap is null.
 */
package addresschange

import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
import com.syderia.location.ui.change.AddressChangeActivity

internal fun AddressChangeActivity.observeLatLng(unit: LatLng) {
    currentLatLng = unit
    baiduMap?.clear()
    baiduMap?.setMapStatus(MapStatusUpdateFactory.zoomTo(16F))
    baiduMap?.setMapStatus(MapStatusUpdateFactory.newLatLng(unit))
}
