package watermark.widget.base

import com.syderia.model.CustomContentInfo
import com.syderia.model.state.MapControlInfo

/**
 * Receives map control and custom content changes from [BaseWatermarkView].
 */
interface WatermarkListener {
    /**
     * Called on lifecycleScope only when the value changes and the lifecycle is at least STARTED.
     */
    fun onMapControlChanged(info: MapControlInfo)
    fun onCustomContentChanged(info: CustomContentInfo)
}
