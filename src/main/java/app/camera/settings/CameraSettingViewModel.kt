/*
 * Keeps the camera settings screen's state in a StateFlow of CameraSettingState. loadSettings
 * fills it from CameraPrefs and WatermarkPrefs, and each persisted setter updates the state and
 * then writes the same value to prefs. The constructor flag, held in settings, picks the keys for
 * every CameraPrefs read and write: true uses the plain keys, false the ...Old keys. One-off
 * messages go out as strings on effects, which extension functions such as toggleGrid emit into.
 */
package app.camera.settings

import android.hardware.camera2.CameraCharacteristics
import androidx.lifecycle.ViewModel
import camera.FlashMode
import prefs.CameraPrefs
import app.common.effect.EffectFlowFactory
import app.watermark.prefs.WatermarkPrefs
import com.syderia.cam.ui.setting.state.CameraSettingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CameraSettingViewModel(useLegacySettings: Boolean) : ViewModel() {

    internal val settings = CameraSettingsStore(useLegacySettings)

    private val _state = MutableStateFlow(CameraSettingState())
    val state = _state.asStateFlow()
    /** The mutable state, for the settings screens' compare-and-set toggles. */
    val stateFlow get() = _state

    /**
     * Reads the current snapshot once; it does not follow later changes.
     */
    val flashMode: FlashMode get() = _state.value.flashMode

    /**
     * Internal rather than private so the toggleGrid and togglePress extensions can emit into it.
     */
    internal val _effects = EffectFlowFactory.createEffectFlow<String>()
    val effects = _effects.asSharedFlow()

    private val _flag = MutableStateFlow(false)
    val flag = _flag.asStateFlow()
    /** The countdown sets it while it runs. */
    val isCountingDown get() = _flag

    /**
     * Assigns a whole new state instead of updating it, so values set only in memory before this
     * call, such as flash mode, are replaced.
     */
    fun loadSettings() {
        // flashMode always starts OFF because it is never persisted; both branches use the same
        // bottomWmInfo.
        _state.value = if (settings.useLegacySettings) {
            CameraSettingState(
                lensFacing = CameraPrefs.lensFacing,
                delayTimeType = CameraPrefs.timerSeconds,
                ratioType = CameraPrefs.gridType,
                showGridLine = CameraPrefs.gridEnabled,
                flashMode = FlashMode.OFF,
                cameraPressToTakePhoto = CameraPrefs.touchToTake,
                bottomWmInfo = WatermarkPrefs.bottomWmInfo
            )
        } else {
            CameraSettingState(
                lensFacing = CameraPrefs.lensFacingOld,
                delayTimeType = CameraPrefs.timerSecondsOld,
                ratioType = CameraPrefs.gridTypeOld,
                showGridLine = CameraPrefs.gridEnabledOld,
                flashMode = FlashMode.OFF,
                cameraPressToTakePhoto = CameraPrefs.touchToTakeOld,
                bottomWmInfo = WatermarkPrefs.bottomWmInfo
            )
        }
    }

    /**
     * The seconds value is stored as given: in state first, then in the pref the legacy flag
     * picks.
     */
    fun setDelayOption(seconds: Int) {
        _state.update {
            it.copy(delayTimeType = seconds)
        }
        if (settings.useLegacySettings) {
            CameraPrefs.timerSeconds = seconds
        } else {
            CameraPrefs.timerSecondsOld = seconds
        }
    }

    /**
     * Writes no pref, so this choice is lost when loadSettings runs or a new view model is
     * created.
     */
    fun setFlashMode(flashMode: FlashMode) {
        _state.update {
            it.copy(flashMode = flashMode)
        }
    }

    fun setGridType(type: Int) {
        _state.update {
            it.copy(ratioType = type)
        }
        if (settings.useLegacySettings) {
            CameraPrefs.gridType = type
        } else {
            CameraPrefs.gridTypeOld = type
        }
    }

    /**
     * Any lens value other than LENS_FACING_BACK, for example FRONT, becomes BACK; BACK becomes
     * FRONT.
     */
    fun toggleLensFacing() {
        _state.update {
            val lensFacing = if (it.lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                CameraCharacteristics.LENS_FACING_FRONT
            } else {
                CameraCharacteristics.LENS_FACING_BACK
            }
            // The pref write sits inside the update lambda, which update reruns if another writer
            // changes the state first; the last run is the committed one, so the pref ends up
            // matching the state.
            if (settings.useLegacySettings) {
                CameraPrefs.lensFacing = lensFacing
            } else {
                CameraPrefs.lensFacingOld = lensFacing
            }
            it.copy(lensFacing = lensFacing)
        }
    }

}
