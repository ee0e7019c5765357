/*
 * Maps an untyped state flow to wrapped flash modes by reading one property from each state.
 */
package app.video.bind

import app.common.util.ValueHolder
import com.otaliastudios.cameraview.controls.Flash
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlin.reflect.KProperty1

class FlashStateFlow(
    private val upstream: Flow<Any>,
    private val transform: KProperty1<Any, Flash>
) : Flow<ValueHolder<Flash>> {

    override suspend fun collect(collector: FlowCollector<ValueHolder<Flash>>) {
        // Each collect subscribes upstream anew and emits one holder per state, repeats included.
        upstream.collect { state ->
            val value = transform.get(state)
            collector.emit(ValueHolder(value))
        }
    }
}
