package camera.delegator.callbacks

import androidx.camera.view.PreviewView
import com.syderia.cam.ui.main.delegator.CameraDelegator

/**
 * After a layout pass: keeps the preview's on-screen bounds in the delegator.
 */
class PreviewBoundsRunnable(
    private val previewView: PreviewView,
    private val delegator: CameraDelegator,
) : Runnable {

    override fun run() {
        previewView.getGlobalVisibleRect(delegator.previewBounds)
    }
}
