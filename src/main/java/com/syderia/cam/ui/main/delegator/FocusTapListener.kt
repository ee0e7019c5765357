/*
 * Turns a tap on the camera preview into either a countdown capture or a tap-to-focus request,
 * depending on the press-to-take-photo setting. onDown claims every touch so that the detector can
 * go on to report the single tap.
 */
package com.syderia.cam.ui.main.delegator

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.camera.core.FocusMeteringAction
import androidx.lifecycle.lifecycleScope
import app.bitmap.ViewPopAnimator
import camera.delegator.callbacks.countdownCaptureCoroutine
import kotlinx.coroutines.launch

class FocusTapListener(private val delegator: CameraDelegator) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (delegator.settingsViewModel.state.value.cameraPressToTakePhoto) {
            delegator.fragment.lifecycleScope.launch { countdownCaptureCoroutine(delegator) }
            return true
        }

        // The preview's metering point factory maps view-pixel tap coordinates to a point the
        // camera can meter on.
        val meteringPointFactory = delegator.cameraViews.previewView.meteringPointFactory
        val focusPoint = meteringPointFactory.createPoint(e.x, e.y)
        // With no bound camera the tap is reported as unhandled and no pop effect is shown.
        val camera = delegator.camera ?: return false
        val action = FocusMeteringAction.Builder(focusPoint).build()
        camera.cameraControl.startFocusAndMetering(action)

        // 显示聚焦动画
        ViewPopAnimator.showPopEffect(delegator.cameraViews.overlayView, e.x, e.y)

        return true
    }
}
