package camera.delegator.callbacks

import app.common.util.ValueHolder
import com.syderia.cam.ui.main.state.PermissionUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将权限状态的 UI 表示映射到可安全暴露的 ValueHolder 包装 Flow。
 *
 * <p>该 Flow 监听 ViewModel 权限状态并将每个值转换为包装后的 Boolean 发给下游。</p>
 */
internal class PermissionStateFlow(
    private val upstream: Flow<PermissionUiState>,
    private val transform: (PermissionUiState) -> Boolean,
) : Flow<ValueHolder<Boolean>> {

    /**
     * 从目标 Flow 收集值并进行映射。
     *
     * @param collector 接收 [ValueHolder]/[Boolean] 值的收集者。
     */
    override suspend fun collect(collector: FlowCollector<ValueHolder<Boolean>>) {
        // Cold flow: each collect starts a new upstream collection. One wrapped value is emitted
        // per upstream item, with no deduplication.
        upstream.collect(PermissionStateCollector(collector, transform))
    }

    /**
     * 转换上游权限状态的内部收集器。
     */
    private class PermissionStateCollector(
        private val collector: FlowCollector<ValueHolder<Boolean>>,
        private val transform: (PermissionUiState) -> Boolean,
    ) : FlowCollector<PermissionUiState> {

        /**
         * 接收权限状态并将对应的相机许可值委派给下游。
         *
         * @param value 当前权限 UI 状态。
         */
        override suspend fun emit(value: PermissionUiState) {
            // A new holder is made per item. An exception from transform propagates to the
            // collector.
            collector.emit(ValueHolder(transform(value)))
        }
    }
}
