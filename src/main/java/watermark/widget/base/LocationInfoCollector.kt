/*
 * Passes each resolved watermark location from the collected flow straight to the view's
 * onLocationResolved.
 */
package watermark.widget.base

import com.syderia.biz.export.location.model.WatermarkLocationInfo

class LocationInfoCollector(private val owner: BaseWatermarkView<*>) {
    suspend fun collect(item: WatermarkLocationInfo) {
        owner.onLocationResolved(item)
    }
}
