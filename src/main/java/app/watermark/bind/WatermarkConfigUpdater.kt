/*
 * Pushes one fixed bottom band model into the handler's template view each time update is called;
 * it observes no flow.
 */
package app.watermark.bind

import app.common.util.ValueHolder
import bottom.model.BottomWmModel

class WatermarkConfigUpdater(
    private val value: ValueHolder<BottomWmModel>,
    private val presenter: WatermarkEventHandler
) {
    fun update() {
        presenter.watermarkView.applyBottomWatermark(value.value)
    }
}
