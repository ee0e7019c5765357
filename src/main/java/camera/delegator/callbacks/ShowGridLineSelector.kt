/*
 * Selector that returns the grid-line visibility flag from a camera setting state.
 */
package camera.delegator.callbacks

import com.syderia.cam.ui.setting.state.CameraSettingState

object ShowGridLineSelector : (CameraSettingState) -> Boolean {
	override fun invoke(state: CameraSettingState): Boolean = state.showGridLine
}
