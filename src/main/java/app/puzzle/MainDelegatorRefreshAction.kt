/*
 * Re-runs the camera delegate's view setup when invoked.
 */
package app.puzzle

class MainDelegatorRefreshAction(private val fragment: PuzzleFragment) : () -> Unit {
    override fun invoke() = fragment.cameraDelegate.setupViews()
}
