/*
 * Adapts a flow of values into a flow of one selected property per value. Each value is wrapped in
 * a ValueHolder for downstream collectors.
 */
package ui.main.binding

import app.common.util.ValueHolder
import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the selected property of every upstream value, wrapped in a ValueHolder.
class MappingFlow<T, R>(
    private val upstream: Flow<T>,
    private val transform: KProperty1<T, R>,
) : Flow<ValueHolder<R>> {
    override suspend fun collect(collector: FlowCollector<ValueHolder<R>>) {
        // Nothing runs until collection starts. Each call to collect starts a fresh collection of
        // upstream through a new MappingCollector.
        return upstream.collect(MappingCollector(collector, transform))
    }

    class MappingCollector<T, R>(
        private val downstream: FlowCollector<ValueHolder<R>>,
        private val transform: KProperty1<T, R>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The property is read once for every upstream value, in order, and that emission
            // suspends until downstream has handled it.
            downstream.emit(ValueHolder(transform.get(value)))
        }
    }
}
