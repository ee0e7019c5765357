/*
 * Maps a flow of state objects to a flow of ValueHolder-wrapped ints, reading each value through
 * RecordingTimeRef, the type RecordingTimeUpdater.update accepts.
 */
package app.video.bind

import app.common.util.ValueHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveIntFlow(
    private val upstream: Flow<Any?>,
    private val mapper: RecordingTimeRef,
) : Flow<ValueHolder<Int>> {

    override suspend fun collect(
        collector: FlowCollector<ValueHolder<Int>>,
    ) {
        upstream.collect(Collector(collector, mapper))
    }

    private class Collector(
        private val out: FlowCollector<ValueHolder<Int>>,
        private val mapper: RecordingTimeRef,
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Emission is sequential: the upstream waits until the downstream collector finishes
            // handling each value.
            out.emit(ValueHolder(mapper.get(value) as Int))
        }
    }
}
