/*
 * Turns a stream of LogoInfo into a stream of one of its float fields, read through the given
 * property and wrapped in a ValueHolder. Each source item gives exactly one emission, and nothing
 * is read until the flow is collected.
 */
package ui.logo

import app.common.util.ValueHolder
import com.syderia.model.LogoInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class AlphaFlow(val source: Flow<LogoInfo>, val property: KProperty1<LogoInfo, Float>) : Flow<ValueHolder<Float>> {

    override suspend fun collect(collector: FlowCollector<ValueHolder<Float>>) {
        source.collect {
            collector.emit(ValueHolder(property.get(it)))
        }
    }
}
