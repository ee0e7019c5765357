/*
 * A reject action that does nothing, used for the login result storage request.
 */
package app.permission

object EmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
