/*
 * Holds the edit dialog's watermark item list in a state flow. The dialog seeds it once, reads it
 * back after each toggle to report changes, and collects uiState to redraw the list.
 */
package ui.editdialog

import androidx.lifecycle.ViewModel
import com.syderia.ui.edit.model.WatermarkEditUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class EditViewModel : ViewModel() {

    internal val uiStateFlow: MutableStateFlow<WatermarkEditUiState> =
        MutableStateFlow(WatermarkEditUiState())
    val uiState = uiStateFlow.asStateFlow()

    fun getDataList(): List<WatermarkItemInfo> {
        return uiStateFlow.value.dataList
    }

    fun setDataList(dataList: List<WatermarkItemInfo>) {
        uiStateFlow.update { it.copy(dataList) }
    }

    /**
     * 开启或关闭
     */
    fun toggleSwitchForType(type: Int) {
        // update retries its lambda until the swap succeeds, so concurrent toggles are not lost.
        // Every item sharing the type is flipped, not only the first.
        uiStateFlow.update { state ->
            val updatedList = state.dataList.map {
                if (it.itemType == type) {
                    // A switchType of 1 becomes 0 and any other value becomes 1; for example, 0
                    // gives 1 and 2 also gives 1.
                    it.copy(switchType = if (it.switchType == 1) 0 else 1)
                } else {
                    it
                }
            }
            state.copy(dataList = updatedList)
        }
    }
}
