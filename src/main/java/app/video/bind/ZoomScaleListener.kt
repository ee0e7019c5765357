/*
 * Converts pinch gestures into a zoom ratio stored in the view model's camera state.
 */
package app.video.bind

import android.view.ScaleGestureDetector
import kotlinx.coroutines.flow.update

internal class ZoomScaleListener(private val fragment: VideoRecordFragment) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val stateFlow = fragment.recordViewModel.cameraState

        stateFlow.update {
            // Example: scale factor 1.1 stores 0.2, and 0.9 stores -0.2.
            it.copy(zoomRatio = (detector.scaleFactor - 1) * 2.0f)
        }

        return true
    }

}
