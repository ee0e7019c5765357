package camera.delegator.callbacks

import androidx.camera.view.PreviewView
import androidx.lifecycle.lifecycleScope
import com.syderia.cam.ui.main.delegator.CameraDelegator
import kotlinx.coroutines.launch

/**
 * Posted a second after the cover image is set: if the preview already streams (no new STREAMING
 * state will come), the cover is cleared.
 */
class PreviewCoverTimeout(private val delegator: CameraDelegator) : Runnable {

    override fun run() {
        if (delegator.streamState == PreviewView.StreamState.STREAMING) {
            delegator.fragment.lifecycleScope.launch {
                PreviewImageClearer(delegator.cameraViews.imageView, delegator).clear()
            }
        }
    }
}
