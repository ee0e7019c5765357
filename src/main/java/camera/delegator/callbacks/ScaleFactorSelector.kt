/*
 * Selector that returns the float scale factor from a camera setting state.
 */
package camera.delegator.callbacks

import com.syderia.cam.ui.setting.state.CameraSettingState

object ScaleFactorSelector : (CameraSettingState) -> Float {
	override fun invoke(state: CameraSettingState): Float = state.scaleFactor
}
