/*
 * After a 200 ms wait, refreshes the security code in prefs, then copies it into the UI state.
 */
package ui.main.viewmodel

import androidx.lifecycle.viewModelScope
import app.watermark.prefs.WatermarkPrefs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun MainWatermarkViewModel.updateSecurityCode() {
    viewModelScope.launch {
        delay(200)
        // Prefs must refresh first, or the state would copy the old bottom info.
        WatermarkPrefs.refreshSecurityCode()
        refreshSecurityCode()
    }
}
