/*
 * Reads the camera-permission flag from a permission UI state.
 */
package camera.delegator.callbacks

import com.syderia.cam.ui.main.state.PermissionUiState

object CameraPermissionGetter : (PermissionUiState) -> Boolean {
    override fun invoke(permissionUiState: PermissionUiState): Boolean {
        return permissionUiState.isCameraPermissionGranted
    }
}
