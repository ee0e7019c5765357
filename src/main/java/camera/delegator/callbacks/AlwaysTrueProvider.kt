/*
 * An object predicate that takes no arguments and returns true on every call.
 */
package camera.delegator.callbacks

object AlwaysTrueProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
