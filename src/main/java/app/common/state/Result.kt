/*
 * Failure wraps a Throwable. exceptionOrNull returns that Throwable for a Failure and null for any
 * other value, null included.
 */
package app.common.state

import java.io.Serializable

class Result<T> : Serializable {

    data class Failure(@JvmField val exception: Throwable) : Serializable {
        override fun toString(): String = "Failure($exception)"
    }

    companion object {
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? =
            if (value is Failure) value.exception else null
    }
}
