/*
 * Maps a flow of watermark UI states to a flow of map control info wrapped in ValueHolder.
 * Collecting it collects the upstream through a MapControlCollector, which reads the property from
 * each state and emits it downstream. Each upstream state gives exactly one emission.
 */
package watermark.widget.base

import app.common.util.ValueHolder
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class MapControlFlow(
    private val upstream: Flow<WatermarkUiState<*>>,
    transform: MapControlGetter
) : Flow<ValueHolder<MapControlInfo?>> {
    /**
     * The getter's non-null result widens to nullable here, so the holders are typed as possibly
     * null.
     */
    private val transform: KProperty1<WatermarkUiState<*>, MapControlInfo?> = transform

    override suspend fun collect(collector: FlowCollector<ValueHolder<MapControlInfo?>>) {
        upstream.collect(MapControlCollector(collector, transform))
    }

    class MapControlCollector(
        private val downstream: FlowCollector<ValueHolder<MapControlInfo?>>,
        private val transform: KProperty1<WatermarkUiState<*>, MapControlInfo?>
    ) : FlowCollector<WatermarkUiState<*>> {
        override suspend fun emit(value: WatermarkUiState<*>) {
            downstream.emit(ValueHolder(transform.get(value)))
        }
    }
}
