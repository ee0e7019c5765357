/*
 * A reject action that does nothing; it is the default for a rejected location request.
 */
package app.permission

object DefaultRejectAction : () -> Unit {
    override fun invoke() {
    }
}
