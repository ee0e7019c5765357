package ui.preview.viewmodel

import androidx.lifecycle.ViewModel
import com.syderia.ui.preview.model.PreviewUiState
import com.syderia.ui.preview.model.WatermarkPreviewItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import watermark.preview3.WatermarkPreviewList

internal class PreviewViewModel : ViewModel() {
    private val repository = WatermarkPreviewList()

    private val uiState = MutableStateFlow(PreviewUiState())

    val stateFlow = uiState.asStateFlow()

    /**
     * Selects only items matching both major and subType and clears all others, so nothing stays
     * selected when none match. update may rerun the lambda on contention.
     */
    fun selectItem(major: Int, subType: Int) {
        uiState.update {
            val newList = it.dataList.map { item ->
                item.copy(
                    isSelected = item.majorType == major && item.subType == subType
                )
            }
            it.copy(dataList = newList)
        }
    }
}
