package app.common.state

import com.google.gson.internal.ObjectConstructor
import coroutine.flow.StateFlow
import coroutine.internal.Symbol

open class ValueFactory : com.bumptech.glide.manager.i, ObjectConstructor<Any> {
    override fun a() {
    }

    /**
     * Each call returns a new empty set that keeps insertion order and drops duplicates.
     */
    override fun construct(): Any {
        return LinkedHashSet<Any?>()
    }

    companion object {
        @JvmField
        val resumeToken: Symbol = Symbol("RESUME_TOKEN")
        @JvmField
        val noneToken: Symbol = Symbol("NONE")
        @JvmField
        val pendingToken: Symbol = Symbol("PENDING")

        /**
         * A null value is held as CoreUtils.NULL, so readers must map it back to null.
         */
        @JvmStatic
        fun wrapValue(value: Any?): StateFlow<Any> {
            val localValue: Any = value ?: CoreUtils.NULL
            return StateFlow(localValue)
        }


        @JvmStatic
        fun <T> Lazy(initializer: () -> T): SynchronizedLazy<T> = SynchronizedLazy(initializer)
    }


}
