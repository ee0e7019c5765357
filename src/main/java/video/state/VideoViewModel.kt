package video.state

import androidx.lifecycle.ViewModel
import com.syderia.cam.ui.video.state.VideoCameraUiState
import com.syderia.cam.ui.video.state.VideoRecordUiState
import camera.FlashMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class VideoViewModel : ViewModel() {

    val cameraState = MutableStateFlow(VideoCameraUiState())
    val cameraStateFlow = cameraState.asStateFlow()
    val recordState = MutableStateFlow(VideoRecordUiState())
    val recordStateFlow = recordState.asStateFlow()

    /**
     * Replaces only flashMode in the current camera state; passing null clears it, and all other
     * fields keep their values.
     */
    fun setCameraInfo(flashMode: FlashMode?) {
        cameraState.update {
            it.copy(
                flashMode = flashMode
            )
        }
    }
}
