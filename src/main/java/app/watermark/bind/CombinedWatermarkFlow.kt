/*
 * Turns a stream of WatermarkCamUiState into a stream of (majorType, subType) pairs. collect wraps
 * the downstream collector in Collector, and each upstream state is read through the two property
 * objects and sent on as one pair. Every state yields a pair, with no filtering or deduplication
 * here.
 */
package app.watermark.bind

import com.syderia.cam.ui.main.watermark.model.WatermarkCamUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class CombinedWatermarkFlow(
    private val upstream: Flow<WatermarkCamUiState>,
    private val firstValue: MajorTypeProperty,
    private val secondValue: SubTypeProperty
) : Flow<Pair<Int, Int>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, Int>>) {
        upstream.collect(Collector(collector, firstValue, secondValue))
    }

    /**
     * T is unchecked; each value is handed to the property objects, which cast it to
     * WatermarkCamUiState.
     */
    class Collector<T>(
        private val downstream: FlowCollector<Pair<Int, Int>>,
        private val firstValue: KProperty1<Any?, Any?>,
        private val secondValue: KProperty1<Any?, Any?>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            downstream.emit(
                Pair(
                    firstValue.get(value) as Int,
                    secondValue.get(value) as Int,
                )
            )
        }
    }
}
