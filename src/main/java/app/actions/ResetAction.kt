/*
 * Singleton () -> Unit callback whose invoke performs no work when called.
 */
package app.actions

object ResetAction : () -> Unit {
    override fun invoke() {}
}
