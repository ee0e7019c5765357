/*
 * Rebuilds the main delegator's views each time this action runs.
 */
package app.photo

internal class ResetDelegatorAction(private val fragment: PhotoFragment) : () -> Unit {

    override fun invoke() = fragment.mainDelegator.setupViews()
}
