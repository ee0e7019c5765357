/*
 * Selector that returns the lens-facing integer from a camera setting state.
 */
package camera.delegator.callbacks

import com.syderia.cam.ui.setting.state.CameraSettingState

object LensFacingSelector : (CameraSettingState) -> Int {
	override fun invoke(state: CameraSettingState): Int = state.lensFacing
}
