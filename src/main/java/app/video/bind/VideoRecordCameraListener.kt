/*
 * Turns camera events into screen updates. The placeholder image hides 300 ms after the camera
 * opens. Recording start and end are written into the view model's record state. Each finished
 * video is either deleted, when the fragment's wasRecording flag is set, or shown by flashing the
 * screen and opening the preview route with the file's absolute path.
 */
package app.video.bind

import android.graphics.drawable.ColorDrawable
import androidx.lifecycle.lifecycleScope
import app.common.util.ViewUtils2
import com.didi.drouter.router.Request
import app.camera.core.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.VideoResult
import com.syderia.cam.ui.video.state.VideoRecordUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class VideoRecordCameraListener(private val fragment: VideoRecordFragment) :
    CameraListener() {

    override fun onCameraOpened(options: CameraOptions) {
        fragment.lifecycleScope.launch {
            delay(300)
            ViewUtils2.hide(fragment.mBinding.ivPreviewImg)
        }
    }

    override fun onVideoRecordingEnd() {
        fragment.lifecycleScope.launch {
            delay(200)

            // Fires 200 ms after recording ends and replaces the whole state rather than copying
            // it.
            fragment.recordViewModel.recordState.update {
                VideoRecordUiState(isRecording = false)
            }
        }
    }

    override fun onVideoRecordingStart() {
        fragment.recordViewModel.recordState.update {
            VideoRecordUiState(isRecording = true)
        }
    }

    override fun onVideoTaken(result: VideoResult) {
        // The flag is reset after deleting, so a later result goes to preview unless the flag is
        // set again.
        if (fragment.wasRecording) {
            result.file.delete()
            fragment.wasRecording = false
        } else {
            // Briefly flash the screen white, then open the preview of the recorded video
            fragment.mBinding.root.postDelayed({
                fragment.mBinding.root.setForeground(ColorDrawable(-0x1))
                // The white foreground appears 100 ms after the result and is removed 50 ms later,
                // just before navigating.
                fragment.mBinding.root.postDelayed({
                    fragment.mBinding.root.setForeground(null)
                    Request.build("/activity/video/preview")
                        .putExtra("video_url", result.file.absolutePath)
                        .start(fragment.activity, null)
                }, 50)
            }, 100)
        }
    }
}
