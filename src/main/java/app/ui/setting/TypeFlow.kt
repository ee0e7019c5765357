/*
 * Turns each upstream BottomWmModel into the Int its property holds, one emission per model; a
 * non-Int property value throws on the cast.
 */
package app.ui.setting

import bottom.model.BottomWmModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * 将底部水印设置映射为底部水印样式
 */
class TypeFlow(val upstream: Flow<BottomWmModel>, val property: PropertyReference1Impl) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect { collector.emit(property.get(it) as Int) }
    }
}
