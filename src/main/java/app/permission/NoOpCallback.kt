/*
 * A no-argument callback that does nothing when it is invoked.
 */
package app.permission

object NoOpCallback: () -> Unit {
    override fun invoke() {
    }
}
