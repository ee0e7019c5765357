package timeformat

import com.syderia.ui.time.state.TimeFormatItem
import kotlinx.coroutines.flow.update

/**
 * Keeps exactly one selected item matching the tapped item's timeType. It rebuilds every item so
 * the list changes and the StateFlow emits it to the adapter.
 */
class TimeTypeSelectListener(private val dialog: TimeFormatDialog) : (TimeFormatItem) -> Unit {
  override fun invoke(timeFormatItem: TimeFormatItem) {
    with(dialog) {
      timeFormatViewModel.uiState.update {
        it.copy(
            dataList = it.dataList.map {
              // Matching is by timeType, so only the tapped type ends up with selected set to
              // true.
              if (it.timeType == timeFormatItem.timeType) {
                it.copy(selected = true)
              } else{
                it.copy(selected = false)
              }
            },
        )
      }
    }
  }
}
