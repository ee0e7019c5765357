/*
 * Records the preview stream state on the delegator. When the state is STREAMING, it first drops
 * all pending callbacks and messages on the main handler. It then launches clearing of the image
 * view in the fragment's lifecycle scope and keeps the preview's current bitmap. Every state,
 * STREAMING or not, is stored as streamState.
 */
package camera.delegator.callbacks

import androidx.camera.view.PreviewView
import androidx.lifecycle.lifecycleScope
import com.syderia.cam.ui.main.delegator.CameraDelegator
import kotlinx.coroutines.launch

class PreviewStateObserver(private val delegator: CameraDelegator) :
    (PreviewView.StreamState) -> Unit {

    override fun invoke(state: PreviewView.StreamState) {
        if (state == PreviewView.StreamState.STREAMING) {
            delegator.mainHandler.value.removeCallbacksAndMessages(null)
            val view = delegator.cameraViews.imageView
            delegator.fragment.lifecycleScope.launch {
                PreviewImageClearer(view, delegator).clear()
            }
            delegator.previewBitmap = delegator.cameraViews.previewView.bitmap
        }
        delegator.streamState = state
    }
}
