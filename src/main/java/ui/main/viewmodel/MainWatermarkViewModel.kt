/*
 * Keeps the watermark camera's type and bottom info as a StateFlow, seeded once from
 * WatermarkPrefs when the view model is built. A template change clears the saved watermark word
 * and moves both this state and the logo state to the new type. refreshSecurityCode re-reads the
 * bottom info from prefs.
 */
package ui.main.viewmodel

import androidx.lifecycle.ViewModel
import app.logo.state.LogoState
import app.watermark.prefs.WatermarkPrefs
import prefs.CameraPrefs
import com.syderia.cam.ui.main.watermark.model.WatermarkCamUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MainWatermarkViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(
        WatermarkCamUiState(
            WatermarkPrefs.curWatermarkType.majorType,
            WatermarkPrefs.curWatermarkType.subType,
            WatermarkPrefs.bottomWmInfo
        )
    )
    val uiState = _uiState.asStateFlow()

    fun updateLogoSize(majorType: Int, subType: Int) {
        CameraPrefs.waterWord = ""

        _uiState.update {
            it.copy(majorType = majorType, subType = subType)
        }
        // The logo follows the template type; its other settings stay.
        LogoState.logoInfo.update {
            it.copy(majorType = majorType, subType = subType)
        }
    }

    fun refreshSecurityCode() {
        // Call this after the prefs value changes; otherwise the state keeps its earlier snapshot.
        _uiState.update {
            it.copy(bottomWmInfo = WatermarkPrefs.bottomWmInfo)
        }
    }
}
