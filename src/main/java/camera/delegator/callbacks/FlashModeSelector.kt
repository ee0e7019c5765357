/*
 * Selector that returns the flash mode from a camera setting state.
 */
package camera.delegator.callbacks

import camera.FlashMode
import com.syderia.cam.ui.setting.state.CameraSettingState

object FlashModeSelector : (CameraSettingState) -> FlashMode {
	override fun invoke(state: CameraSettingState): FlashMode = state.flashMode
}
