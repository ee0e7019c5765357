/*
 * Keeps the watermark previews of one major type as observable UI state. initialize filters the
 * catalogue and marks the saved watermark, and selectItem later moves that mark.
 */
package ui.preview.viewmodel

import androidx.lifecycle.ViewModel
import app.watermark.prefs.WatermarkPrefs
import com.syderia.ui.preview.model.PreviewUiState
import com.syderia.ui.preview.model.WatermarkPreviewItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import watermark.preview.WatermarkPreviewList

internal class PreviewViewModel : ViewModel() {
    private val repository = WatermarkPreviewList()

    private val uiState = MutableStateFlow(PreviewUiState())

    /**
     * Read-only view of the state for the UI to collect.
     */
    val stateFlow = uiState.asStateFlow()

    /** Lists the catalogue's previews of [majorType], the saved choice marked. */
    fun initialize(majorType: Int) {
        val current = WatermarkPrefs.curWatermarkType
        // Replaces any earlier state, so calling it for another type resets the whole list.
        uiState.value = PreviewUiState(repository.items.filter { it.majorType == majorType }.map {
            it.copy(selected = it.majorType == current.majorType && it.subType == current.subType)
        })
    }

    fun selectItem(major: Int, subType: Int) {
        // Every item is copied, and only items matching both major and subType end up selected. A
        // pair that matches nothing clears all marks.
        uiState.update {
            val newList = it.dataList.map { item ->
                item.copy(
                    selected = item.majorType == major && item.subType == subType
                )
            }
            it.copy(dataList = newList)
        }
    }
}
