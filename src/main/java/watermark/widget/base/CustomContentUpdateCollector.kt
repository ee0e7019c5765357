/*
 * Forwards the custom content in each collected ValueHolder to the view's watermarkListener. The
 * emission is a no-op when no listener is set.
 */
package watermark.widget.base

import app.common.util.ValueHolder
import com.syderia.model.CustomContentInfo

class CustomContentUpdateCollector(private val owner: BaseWatermarkView<*>) {
    suspend fun collect(item: ValueHolder<CustomContentInfo?>) {
        val customContent = item.value
        val listener = owner.watermarkListener
        // Null content is dropped; the listener takes non-null.
        if (listener != null && customContent != null) {
            listener.onCustomContentChanged(customContent)
        }
    }
}
