package app.video.bind

import app.common.util.ValueHolder
import com.syderia.cam.ui.video.state.VideoUiState
import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedUiStateFlow<T>(
    val source: Flow<*>,
    private val mapper: KProperty1<T, VideoUiState>
) : Flow<ValueHolder<VideoUiState>> {
    /**
     * The cast is unchecked; every element of source must be a T.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<ValueHolder<VideoUiState>>) {
        source.collect {
            // Each element becomes the VideoUiState read through mapper, wrapped in a new
            // ValueHolder.
            collector.emit(ValueHolder(mapper.get(it as T)))
        }
    }
}
