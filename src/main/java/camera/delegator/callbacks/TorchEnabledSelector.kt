/*
 * Selector that returns the torch-enabled flag from a camera setting state.
 */
package camera.delegator.callbacks

import com.syderia.cam.ui.setting.state.CameraSettingState

object TorchEnabledSelector : (CameraSettingState) -> Boolean {
	override fun invoke(state: CameraSettingState): Boolean = state.enableTorch
}
