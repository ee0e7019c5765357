package camera.delegator.callbacks

import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import com.syderia.cam.ui.main.delegator.CameraDelegator

/**
 * Runs on the main thread once CameraX has its provider: keeps it, binds the use cases and then
 * runs onReady.
 */
class CameraProviderReadyListener(
    private val delegator: CameraDelegator,
    private val providerFuture: ListenableFuture<ProcessCameraProvider>,
    private val onReady: () -> Unit,
) : Runnable {

    override fun run() {
        delegator.cameraProvider = providerFuture.get()
        delegator.bindUseCases()
        onReady()
    }
}
