/*
 * Emits, for every BottomWmModel upstream, the value the supplied property returns, cast to
 * Boolean; equal consecutive values are not filtered.
 */
package app.ui.setting

import bottom.model.BottomWmModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * 将底部水印设置映射为是否显示防伪码
 */
class SecurityFlow(val upstream: Flow<BottomWmModel>, val property: PropertyReference1Impl) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { collector.emit(property.get(it) as Boolean) }
    }
}
