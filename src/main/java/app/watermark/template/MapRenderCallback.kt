package app.watermark.template

import com.baidu.mapapi.map.BaiduMap
import com.syderia.cam.widget.watermark.WatermarkTemplateView

/**
 * 地图绘制完成后截图：the map draws through its own surface, not into the overlay bitmap, so
 * its finished frame is kept as a snapshot image that shows in its place.
 */
class MapRenderCallback(
    private val map: BaiduMap,
    private val view: WatermarkTemplateView
) : BaiduMap.OnMapRenderCallback {
    override fun onMapRenderFinished() {
        val mapView = view.mMapBinding?.mapView ?: return
        // Not laid out yet (the card is hidden): wait for a later render.
        if (!mapView.isLaidOut || mapView.width == 0 || mapView.height == 0) return
        // One snapshot per location; updateMapLocation registers a new callback.
        map.setOnMapRenderCallbadk(null)
        map.snapshot { snapshot ->
            view.cachedBitmap = snapshot
            view.mMapBinding?.ivMapSnapshot?.setImageBitmap(snapshot)
            SnapshotMapObserver(view).onSnapshot()
        }
    }
}
