/*
 * Maps a flow of state objects to a flow of ValueHolder-wrapped booleans, reading each value
 * through IsRecordingRef.
 */
package app.video.bind

import app.common.util.ValueHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveBoolFlow(
    private val upstream: Flow<Any?>,
    private val mapper: IsRecordingRef,
) : Flow<ValueHolder<Boolean>> {

    override suspend fun collect(
        collector: FlowCollector<ValueHolder<Boolean>>,
    ) {
        // Each collect starts its own upstream collection, and nothing is cached or shared between
        // collectors.
        upstream.collect(Collector(collector, mapper))
    }

    private class Collector(
        private val out: FlowCollector<ValueHolder<Boolean>>,
        private val mapper: IsRecordingRef,
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // A value that is not a VideoRecordUiState fails the cast inside get.
            out.emit(ValueHolder(mapper.get(value) as Boolean))
        }
    }
}
