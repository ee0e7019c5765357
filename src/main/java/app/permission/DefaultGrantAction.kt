/*
 * A grant action that does nothing; it is the default success callback for location checks.
 */
package app.permission

object DefaultGrantAction : () -> Unit {
    override fun invoke() {
    }
}
