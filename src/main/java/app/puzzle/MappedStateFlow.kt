/*
 * A cold flow: each collect subscribes to upstream anew, and MappingCollector turns every upstream
 * value into one ValueHolder emission, in upstream order.
 */
package app.puzzle

import app.common.util.ValueHolder
import app.reflect.props.ReadWriteAccessor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the selected property of every upstream value, wrapped in a [ValueHolder].
 */
class MappedStateFlow(
    val upstream: Flow<*>,
    val valueSelector: ColumnCountProperty
) : Flow<ValueHolder<Int>> {
    override suspend fun collect(collector: FlowCollector<ValueHolder<Int>>) {
        upstream.collect(MappingCollector<Any?>(collector, valueSelector))
    }
    class MappingCollector<T>(
        val collector: FlowCollector<ValueHolder<Int>>,
        val valueSelector: ReadWriteAccessor,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The selector's result is cast to Int, so a non-Int value fails with
            // ClassCastException.
            collector.emit(ValueHolder(valueSelector.get(value) as Int))
        }
    }
}
