/*
 * Singleton whose toString returns kotlin.Unit, the same text as Kotlin's own Unit.
 */
package app.common.state

object Unit {
    override fun toString(): String = "kotlin.Unit"
}
