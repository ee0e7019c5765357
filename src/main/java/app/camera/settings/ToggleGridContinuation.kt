/*
 * Emits the open or close grid-line tip string on the effect flow, according to the grid flag
 * stored under the key the legacy flag picks.
 */
package app.camera.settings

import prefs.CameraPrefs
import app.common.util.getString
import com.tjdgyh.camera.pangu.R

suspend fun CameraSettingViewModel.toggleGrid() {
    val showGrid = if (settings.useLegacySettings) {
        CameraPrefs.gridEnabled
    } else {
        CameraPrefs.gridEnabledOld
    }
    if (showGrid) {
        _effects.emit(
            R.string.open_grid_line_tips.getString()
        )
    } else {
        _effects.emit(
            R.string.close_grid_line_tips.getString()
        )
    }
}
