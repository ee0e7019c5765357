/*
 * Submits the dataList of the observed WatermarkEditUiState to the dialog adapter; any other value
 * makes the cast throw.
 */
package ui.editdialog

import com.syderia.ui.edit.model.WatermarkEditUiState

class WatermarkEditObserver(
    val value: Any?,
    private val dialog: WatermarkEditDialog
) {
    fun submitUiState() {
        val uiState = value as WatermarkEditUiState
        // 更新RecyclerView数据
        dialog.adapter.submitList(uiState.dataList)
    }
}
