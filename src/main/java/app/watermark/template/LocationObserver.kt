/*
 * Turns a location update's latitude and longitude into a LatLng and hands it to the template
 * view's map.
 */
package app.watermark.template

import com.baidu.mapapi.model.LatLng
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.cam.widget.watermark.WatermarkTemplateView

/**
 * 处理位置更新。
 */
class LocationObserver(
    private val view: WatermarkTemplateView
) {
    fun onLocationChanged(info: WatermarkLocationInfo?) {
        // A null update is ignored, and the map stays at its last position.
        info?.apply {
            val latLng = LatLng(latitude, longitude)
            view.updateMapLocation(latLng)
        }
    }
}
