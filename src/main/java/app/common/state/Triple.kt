/*
 * Serializable holder of three values that prints as (first, second, third).
 */
package app.common.state

import java.io.Serializable

data class Triple<A, B, C>(
    @JvmField val first: A,
    @JvmField val second: B,
    @JvmField val third: C
):Serializable {
    override fun toString(): String = "($first, $second, $third)"
}
