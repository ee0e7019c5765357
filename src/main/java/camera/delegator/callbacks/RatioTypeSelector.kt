/*
 * Selector that returns the integer ratio type from a camera setting state.
 */
package camera.delegator.callbacks

import com.syderia.cam.ui.setting.state.CameraSettingState

object RatioTypeSelector : (CameraSettingState) -> Int {
	override fun invoke(state: CameraSettingState): Int = state.ratioType
}
