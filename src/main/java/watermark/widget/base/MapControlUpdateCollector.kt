/*
 * Forwards each collected map control value to the view's watermarkListener. A null value, or no
 * listener, makes the emission a no-op.
 */
package watermark.widget.base

import app.common.util.ValueHolder
import com.syderia.model.state.MapControlInfo

class MapControlUpdateCollector(private val owner: BaseWatermarkView<*>) {
    suspend fun collect(item: ValueHolder<MapControlInfo?>) {
        val mapControlInfo = item.value
        val listener = owner.watermarkListener
        if (listener != null && mapControlInfo != null) {
            listener.onMapControlChanged(mapControlInfo)
        }
    }
}
