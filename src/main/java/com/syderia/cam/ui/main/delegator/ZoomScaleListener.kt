/*
 * Reports each pinch step as a signed zoom delta in the settings state instead of zooming the
 * camera here.
 */
package com.syderia.cam.ui.main.delegator

import android.view.ScaleGestureDetector
import kotlinx.coroutines.flow.update

class ZoomScaleListener(private val delegator: CameraDelegator) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val sensibility = 2f
        // For example, a scaleFactor of 1.1 gives 0.2, and 0.9 gives -0.2.
        val realScale = (detector.scaleFactor - 1) * sensibility
        delegator.settingsViewModel.stateFlow.update { it.copy(scaleFactor = realScale) }
        return true
    }

}
