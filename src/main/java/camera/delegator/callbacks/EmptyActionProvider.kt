/*
 * A no-argument callback whose invoke does nothing and returns Unit.
 */
package camera.delegator.callbacks

object EmptyActionProvider : () -> Unit {
    override fun invoke() {
    }
}
