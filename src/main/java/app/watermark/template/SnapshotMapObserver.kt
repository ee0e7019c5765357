/*
 * Shows the map snapshot image, then hides the live map in a posted callback on that image.
 * Nothing happens without a map binding.
 */
package app.watermark.template

import com.syderia.cam.widget.watermark.WatermarkTemplateView
import app.common.util.visible

/**
 * 处理地图快照。
 */
class SnapshotMapObserver(
    private val view: WatermarkTemplateView
) {
    fun onSnapshot() {
        view.mMapBinding?.ivMapSnapshot?.visible()
        view.mMapBinding?.ivMapSnapshot?.post {
            view.hideMap()
        }
    }
}
