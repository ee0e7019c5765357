/*
 * Each invocation shows the scale indicator, adds the pinch ratio from the view model's camera
 * state to the camera view's current zoom, and clamps the sum. The clamped zoom is applied and
 * labelled with a factor scaled by the largest digital zoom any camera reports. A single delayed
 * job hides the indicator again.
 */
package app.video.bind

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.widget.FrameLayout
import app.common.util.ValueHolder
import app.common.util.ViewUtils2
import app.util.ZoomUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ZoomCapabilityCollector(private val fragment: VideoRecordFragment) {

    suspend operator fun invoke(f: ValueHolder<Float>) {
        val flScaleFactor: FrameLayout = fragment.mBinding.flScaleFactor
        ViewUtils2.show(flScaleFactor)

        // Largest digital zoom over all cameras, used for the displayed zoom factor
        var maxZoom = 1.0f
        // Without a context, maxZoom stays 1.0. A missing key counts as 0, so it never lowers the
        // value. If the lookup throws, the largest value found so far is kept.
        fragment.context?.let {
            val manager = it.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            try {
                for (cameraId in manager.cameraIdList) {
                    val characteristics = manager.getCameraCharacteristics(cameraId!!)
                    val maxDigitalZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
                    maxZoom = maxOf(maxZoom, (maxDigitalZoom ?: 0f))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        var zoom = fragment.mBinding.cameraView.zoom
        // Example: zoom 0.3 with pinch ratio 0.2 passes 0.5 to clampZoom as the candidate.
        zoom = ZoomUtils.clampZoom(zoom, fragment.recordViewModel.cameraState.value.zoomRatio * 1.0f + zoom)

        fragment.mBinding.cameraView.zoom = zoom

        // Example: zoom 0.5 with maxZoom 8 gives 4.0 before formatting.
        val displayZoom: Float = zoom * maxZoom

        fragment.mBinding.tvZoom.text = "${ZoomUtils.formatZoom(displayZoom)}x"

        // Cancelling the previous job leaves at most one pending hide of the scale indicator; the
        // label stays up for a second after the last pinch.
        fragment.callbackScope?.cancel()
        fragment.callbackScope = fragment.recordViewModel.viewModelScope.launch {
            delay(1000L)
            ViewUtils2.hide(flScaleFactor)
        }

    }

}
