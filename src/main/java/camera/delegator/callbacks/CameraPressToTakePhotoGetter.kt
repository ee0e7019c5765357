/*
 * Reads the cameraPressToTakePhoto flag from a CameraSettingState, as a function object that fits
 * any (CameraSettingState) -> Boolean parameter.
 */
package camera.delegator.callbacks

import com.syderia.cam.ui.setting.state.CameraSettingState

object CameraPressToTakePhotoGetter : (CameraSettingState) -> Boolean {
    override fun invoke(state: CameraSettingState): Boolean {
        return state.cameraPressToTakePhoto
    }
}
