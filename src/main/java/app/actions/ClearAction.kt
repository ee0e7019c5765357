/*
 * Singleton no-argument callback; invoking it has no effect and returns Unit.
 */
package app.actions

object ClearAction : () -> Unit {
    override fun invoke() {
    }
}
