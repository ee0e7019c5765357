/*
 * Serializable holder of two values whose toString prints them as (first, second).
 */
package app.common.state

import java.io.Serializable

data class Pair<A, B>(
    @JvmField val first: A,
    @JvmField val second: B,
):Serializable {
    override fun toString(): String = "($first, $second)"
}
