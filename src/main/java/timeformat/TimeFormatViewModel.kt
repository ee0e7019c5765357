package timeformat

import androidx.lifecycle.ViewModel
import com.syderia.ui.time.state.TimeFormatUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the dialog state that TimeFormatDialog seeds, TimeTypeSelectListener edits, and the dialog
 * observes read-only.
 */
class TimeFormatViewModel : ViewModel() {
  val uiState = MutableStateFlow(TimeFormatUiState())
  val uiStateFlow = uiState.asStateFlow()
}
