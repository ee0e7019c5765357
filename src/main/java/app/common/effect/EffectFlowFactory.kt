package app.common.effect

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * One-off effects (tips, toasts): no replay, so a new collector does not see old ones.
 */
object EffectFlowFactory {
    fun <T> createEffectFlow(): MutableSharedFlow<T> =
        MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
}
