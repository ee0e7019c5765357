/*
 * Turns a stream of LogoInfo into a stream of one of its boolean fields, read through the given
 * property and wrapped in a ValueHolder. There is one emission per source item, produced only
 * while collected.
 */
package ui.logo

import app.common.util.ValueHolder
import com.syderia.model.LogoInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class EditVisibleFlow(val source: Flow<LogoInfo>, val property: KProperty1<LogoInfo, Boolean>) : Flow<ValueHolder<Boolean>> {

    override suspend fun collect(collector: FlowCollector<ValueHolder<Boolean>>) {
        source.collect {
            collector.emit(ValueHolder(property.get(it)))
        }
    }
}
