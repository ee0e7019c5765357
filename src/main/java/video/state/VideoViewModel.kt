/*
 * Holds camera and recording UI state in two MutableStateFlows, each also offered to observers as
 * a read-only StateFlow.
 */
package video.state

import androidx.lifecycle.ViewModel
import com.syderia.cam.ui.video.state.VideoCameraUiState
import com.syderia.cam.ui.video.state.VideoRecordUiState
import com.otaliastudios.cameraview.controls.Flash
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class VideoViewModel : ViewModel() {

    val cameraState = MutableStateFlow(VideoCameraUiState())
    val cameraStateFlow = cameraState.asStateFlow()
    val recordState = MutableStateFlow(VideoRecordUiState())
    val recordStateFlow = recordState.asStateFlow()

    /**
     * Replaces only flash in the current camera state; all other fields keep their values.
     */
    fun setCameraInfo(flashMode: Flash) {
        // update retries the copy if another writer changed the state in the meantime, so
        // concurrent changes are not overwritten.
        cameraState.update {
            it.copy(
                flash = flashMode
            )
        }
    }
}
