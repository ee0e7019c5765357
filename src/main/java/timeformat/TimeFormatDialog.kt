/*
 * Shows a bottom-sheet list of eight time formats, all previewing one date, with single selection.
 * onViewCreated wires the adapter and both buttons, starts collecting the ViewModel state into the
 * adapter, and then seeds that state from the fragment arguments. Item taps go to
 * TimeTypeSelectListener, which rewrites the selection in TimeFormatViewModel, and the confirm
 * button reads that selection back.
 */
package timeformat

import app.time.ui.TimeFormatAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.ui.BaseDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tjdgyh.camera.pangu.R
import com.syderia.common.util.TimeType
import com.syderia.ui.time.state.TimeFormatItem
import com.syderia.ui.time.state.TimeFormatUiState
import app.binding.DialogTimeFormatBinding
import java.util.Date
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.common.util.getIntArg

class TimeFormatDialog : BaseDialogFragment<DialogTimeFormatBinding>() {
  /**
   * Set by the caller before the user confirms. It receives the chosen TimeType.
   */
  var onTypeSelected: ((TimeType) -> Unit)? = null
  val timeFormatViewModel by viewModels<TimeFormatViewModel>()
  /**
   * Arguments: param_height sets the panel height in pixels, param_time_type is a TimeType
   * ordinal, and param_time is the epoch milliseconds of the date shown in every row. Each
   * defaults to 0.
   */
  private val heightPx by lazy { arguments.getIntArg("param_height", 0) }
  private val timeTypeArg by lazy { arguments.getIntArg("param_time_type", 0) }
  private val timeArg by lazy { arguments?.getLong("param_time", 0L) ?: 0L }
  val adapter = lazy { TimeFormatAdapter() }

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogTimeFormatBinding get() {
    return { inflater, container, attachToParent -> DialogTimeFormatBinding.inflate(inflater, container, attachToParent) }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // A BottomSheetDialog is built only when a context is attached; otherwise the base dialog is
    // used.
    return if (context != null) {
      BottomSheetDialog(requireContext(), R.style.KeyboardBottomSheetDialogTheme)
    } else {
      super.onCreateDialog(savedInstanceState)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(binding) {
      radiusPanel.updateLayoutParams {
        height = heightPx
      }
      adapter.value.onItemClick = TimeTypeSelectListener(this@TimeFormatDialog)
      recycler.adapter = adapter.value
      text.setOnClickListener(TimeFormatClickListener(text, this@TimeFormatDialog))
      icon.setOnClickListener(CloseClickListener(icon, this@TimeFormatDialog))
      // Collection runs only while the fragment is at least STARTED. Because the source is a
      // StateFlow, the state seeded just below still reaches the adapter.
      timeFormatViewModel.uiStateFlow
          .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
          .distinctUntilChanged()
          .onEach(::updateUiState)
          .launchIn(lifecycleScope)
      val selectedOrdinal = timeTypeArg
      val date = Date(timeArg)
      // The item whose ordinal equals the argument is selected. For example, 3 selects TIME3,
      // while an ordinal outside 0 to 7 selects nothing and confirming then reports TIME0.
      timeFormatViewModel.uiState.value = TimeFormatUiState(
          dataList = listOf(
              TimeType.TIME0, TimeType.TIME1, TimeType.TIME2, TimeType.TIME3,
              TimeType.TIME4, TimeType.TIME5, TimeType.TIME6, TimeType.TIME7,
          ).map { timeType ->
            TimeFormatItem(
              timeType = timeType,
              time = date,
              selected = selectedOrdinal == timeType.ordinal,
            )
          },
      )
    }

  }

  private fun updateUiState(state: TimeFormatUiState) {
    // After the list diff is applied, the recycler scrolls back to the top.
    adapter.value.submitList(state.dataList) {
      binding.recycler.scrollToPosition(DEFAULT_INDEX)
    }
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }
}
