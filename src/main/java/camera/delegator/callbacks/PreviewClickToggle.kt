/*
 * Installs a new ViewClickDebouncer as the preview view's click listener when enabled, and removes
 * the listener when disabled.
 */
package camera.delegator.callbacks

import com.syderia.cam.ui.main.delegator.CameraDelegator

class PreviewClickToggle(private val delegator: CameraDelegator) : (Boolean) -> Unit {

    override fun invoke(isEnabled: Boolean) {
        val view = delegator.cameraViews.previewView
        when (isEnabled) {
            true -> view.setOnClickListener(
                ViewClickDebouncer(view)
            )
            else -> view.setOnClickListener(null)
        }
    }
}
