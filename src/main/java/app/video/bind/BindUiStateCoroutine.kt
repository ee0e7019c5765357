/*
 * Applies the recording flag to the record screen. While recording, the watermark template is
 * locked, camera operations are disabled, the stop icon is shown and recordTimer is registered
 * with TimerRegistry. When recording stops, each of these is reversed.
 */
package app.video.bind

import app.common.util.ValueHolder
import com.tjdgyh.camera.pangu.R
import util.timer.TimerRegistry

internal class BindUiStateCoroutine(private val fragment: VideoRecordFragment) : (Any?) -> Unit {

    private fun bindUiState(value: Any?) {
        fragment.run {
            // The value must be a ValueHolder holding a Boolean; any other type throws a
            // ClassCastException here.
            val recording = (value as ValueHolder<*>).value as Boolean
            val enable = !recording
            mBinding.wmTemplateView.apply {
                rotateEnabled = enable
                active = enable
                initialized = enable
            }
            if (recording) {
                cameraViewModel.setCameraOperationEnabled(false)
                mBinding.cameraBottom.setCameraResId(R.drawable.svg_camera_stop)
                TimerRegistry.callbacks.add(recordTimer)
            } else {
                cameraViewModel.setCameraOperationEnabled(true)
                TimerRegistry.callbacks.remove(recordTimer)
                mBinding.cameraBottom.setCameraResId(R.drawable.svg_camera_btn_red)
            }
        }
    }

    override fun invoke(value: Any?) {
        bindUiState(value)
    }

}
