/*
 * Maps an untyped state flow to wrapped zoom floats by reading one property from each state.
 */
package app.video.bind

import app.common.util.ValueHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlin.reflect.KProperty1

class ZoomStateFlow(
    private val upstream: Flow<Any>,
    private val transform: KProperty1<Any, Float>
) : Flow<ValueHolder<Float>> {

    override suspend fun collect(collector: FlowCollector<ValueHolder<Float>>) {
        // Each collect subscribes upstream anew and emits one holder per state.
        upstream.collect { state ->
            val value = transform.get(state)
            collector.emit(ValueHolder(value))
        }
    }
}
