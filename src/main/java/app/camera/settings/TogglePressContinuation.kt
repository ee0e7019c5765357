/*
 * Emits the open or close touch-to-take tip string on the effect flow, according to the flag
 * stored under the key the legacy flag picks.
 */
package app.camera.settings

import prefs.CameraPrefs
import app.common.util.getString
import com.tjdgyh.camera.pangu.R

suspend fun CameraSettingViewModel.togglePress() {
    val showPress = if (settings.useLegacySettings) {
        CameraPrefs.touchToTake
    } else {
        CameraPrefs.touchToTakeOld
    }

    if (showPress) {
        _effects.emit(
            R.string.open_touch_take_photo.getString()
        )
    } else {
        _effects.emit(
            R.string.close_touch_take_photo.getString()
        )
    }
}
