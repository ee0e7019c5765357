/*
 * Acts as a Gson ObjectConstructor that returns a new LinkedHashSet per call, which keeps
 * insertion order. The companion seeds a new MutableStateFlow with any value.
 */
package app.common.state

import com.google.gson.internal.ObjectConstructor
import kotlinx.coroutines.flow.MutableStateFlow

open class ValueFactory : ObjectConstructor<Any> {

    override fun construct(): Any {
        return LinkedHashSet<Any?>()
    }

    companion object {
        /**
         * A state flow starting at [value] (null included).
         */
        @JvmStatic
        fun <T> wrapValue(value: T): MutableStateFlow<T> = MutableStateFlow(value)
    }


}
