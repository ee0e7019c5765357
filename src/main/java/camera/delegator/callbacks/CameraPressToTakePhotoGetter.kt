package camera.delegator.callbacks

import com.syderia.cam.ui.setting.state.CameraSettingState

object CameraPressToTakePhotoGetter : (CameraSettingState) -> Any {
    override fun invoke(state: CameraSettingState): Any {
        // The value is returned as Any.
        return state.cameraPressToTakePhoto
    }
}
