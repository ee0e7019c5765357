/*
 * Marks a rebind as requested, reapplies the stored zoom ratio to the camera, and refreshes the
 * preview; if no camera is set, the zoom step is skipped.
 */
package camera.delegator.callbacks

import com.syderia.cam.ui.main.delegator.CameraDelegator

class ResetZoomAction(private val delegator: CameraDelegator) : () -> Unit {

    override fun invoke() {
        delegator.bindRequested = true
        delegator.camera?.cameraControl?.setZoomRatio(delegator.zoomRatio)
        CameraDelegator.refreshPreview(delegator)
    }
}
