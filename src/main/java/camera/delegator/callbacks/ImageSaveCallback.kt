/*
 * Handles the outcome of a CameraX image capture that writes into the given in-memory stream. On
 * success it copies the stream's bytes and checks whether the settings lens facing is front. It
 * then passes the bytes, that check and the capture index to the delegator's onPictureTaken. On
 * failure it only logs, and only when DEBUG is set.
 */
package camera.delegator.callbacks

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import app.common.util.DEBUG
import com.syderia.cam.ui.main.delegator.CameraDelegator
import java.io.ByteArrayOutputStream
import util.log.Logger

class ImageSaveCallback(
    private val delegator: CameraDelegator,
    private val stream: ByteArrayOutputStream,
    private val captureIndex: Int
) : ImageCapture.OnImageSavedCallback {

    override fun onError(exc: ImageCaptureException) {
        if (DEBUG) {
            val message = "Photo capture failed: ${exc.message}"
            val tree = Logger.rootTree
            // The tag is set on the current thread for every registered log tree.
            tree.setTag("CameraDelegator")
            tree.logError(exc, "[CameraDelegator] $message")
        }
    }

    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        val bytes: ByteArray = stream.toByteArray()
        // The lens facing is read when the save completes, not when the capture began.
        val isFront = delegator.settingsViewModel.state.value.lensFacing == CameraSelector.LENS_FACING_FRONT
        delegator.onPictureTaken(bytes, isFront, captureIndex)
    }
}
