/*
 * Holds the address-level screen state in a mutable flow and exposes a read-only view of it to
 * observers.
 */
package address.level

import androidx.lifecycle.ViewModel
import com.syderia.location.ui.level.model.AddressLevelUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AddressLevelViewModel : ViewModel() {

    val uiState = MutableStateFlow(AddressLevelUiState())

    val state = uiState.asStateFlow()
}
