package app.video.bind

import app.common.util.ValueHolder
import com.otaliastudios.cameraview.controls.Facing
import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedUiStateFlow<T>(
    val source: Flow<*>,
    private val mapper: KProperty1<T, Facing>
) : Flow<ValueHolder<Facing>> {
    /**
     * The cast is unchecked; every element of source must be a T.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<ValueHolder<Facing>>) {
        source.collect {
            // Each element becomes the Facing read through mapper, wrapped in a new
            // ValueHolder.
            collector.emit(ValueHolder(mapper.get(it as T)))
        }
    }
}
