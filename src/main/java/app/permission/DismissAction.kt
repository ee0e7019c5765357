/*
 * A reject action that does nothing, used for the pay result storage request.
 */
package app.permission

object DismissAction : () -> Unit {
    override fun invoke() {
    }
}
