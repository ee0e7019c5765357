/*
 * Maps each WatermarkCamUiState to its bottom band model wrapped in a ValueHolder. collect wraps
 * the downstream collector in Collector, which reads the model through the selector and emits one
 * holder per upstream state, with no deduplication.
 */
package app.watermark.bind

import app.common.util.ValueHolder
import com.syderia.cam.ui.main.watermark.model.WatermarkCamUiState
import bottom.model.BottomWmModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class WatermarkConfigFlow(
    private val upstream: Flow<WatermarkCamUiState>,
    private val valueSelector: BottomWmInfoProperty
) : Flow<ValueHolder<BottomWmModel>> {
    override suspend fun collect(collector: FlowCollector<ValueHolder<BottomWmModel>>) {
        upstream.collect(Collector(collector, valueSelector))
    }

    class Collector<T>(
        private val downstream: FlowCollector<ValueHolder<BottomWmModel>>,
        private val valueSelector: KProperty1<Any?, Any?>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            downstream.emit(
                ValueHolder(
                    valueSelector.get(value) as BottomWmModel
                )
            )
        }
    }
}
