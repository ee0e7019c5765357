package watermark.widget.base

import app.common.util.ValueHolder
import com.syderia.model.CustomContentInfo

class CustomContentUpdateCollector(private val owner: BaseWatermarkView) {
    suspend fun collect(item: ValueHolder<CustomContentInfo?>) {
        val customContent = item.value
        val listener = owner.watermarkListener
        // Null content is still forwarded; the update is dropped only when there is no listener.
        if (listener != null) {
            listener.onCustomContentChanged(customContent)
        }
    }
}
