/*
 * Emits a configuration into the view model's shared flow from a coroutine, since emit suspends.
 */
package ui.main.viewmodel

import android.content.res.Configuration
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun MainViewModel.updateConfiguration(configuration: Configuration) {
    viewModelScope.launch {
        _configurationFlow.emit(configuration)
    }
}
