package app.camera.settings

import androidx.lifecycle.ViewModel
import app.watermark.prefs.WatermarkPrefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CameraSettingBridge: ViewModel() {

    /**
     * Seeded once from bottomWmInfo; later changes to that pref are not picked up.
     */
    private val _state = MutableStateFlow(WatermarkPrefs.bottomWmInfo)
    val state = _state.asStateFlow()
    /** The mutable state, for the switches' compare-and-set toggles. */
    val stateFlow get() = _state

    fun setWatermarkType(index: Int) {
        _state.update {
            // Changes only the in-memory state; the prefs are not written here.
            it.copy(type = index)
        }
    }
}
