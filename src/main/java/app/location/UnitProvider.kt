/*
 * Empty no-argument callback that does nothing when invoked.
 */
package app.location

object UnitProvider : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
