/*
 * Maps a flow of watermark UI states to a flow of custom content wrapped in ValueHolder.
 * Collecting it collects the upstream through a CustomContentCollector, which reads the property
 * from each state and emits it downstream. Each upstream state gives exactly one emission, and
 * null content is wrapped rather than dropped.
 */
package watermark.widget.base

import app.common.util.ValueHolder
import com.syderia.model.CustomContentInfo
import com.syderia.model.state.WatermarkUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class CustomContentFlow(
    private val upstream: Flow<WatermarkUiState<*>>,
    transform: CustomContentGetter
) : Flow<ValueHolder<CustomContentInfo?>> {
    /**
     * Kept as a KProperty1, so the inner collector only needs its get.
     */
    private val transform: KProperty1<WatermarkUiState<*>, CustomContentInfo?> = transform

    override suspend fun collect(collector: FlowCollector<ValueHolder<CustomContentInfo?>>) {
        upstream.collect(CustomContentCollector(collector, transform))
    }

    class CustomContentCollector(
        private val downstream: FlowCollector<ValueHolder<CustomContentInfo?>>,
        private val transform: KProperty1<WatermarkUiState<*>, CustomContentInfo?>
    ) : FlowCollector<WatermarkUiState<*>> {
        override suspend fun emit(value: WatermarkUiState<*>) {
            downstream.emit(ValueHolder(transform.get(value)))
        }
    }
}
