/*
 * Puts edited text into the dialog state by copying each entry whose itemType matches, then sends
 * the view model's list to the change listener.
 */
package ui.editdialog

import com.syderia.ui.edit.model.WatermarkItemInfo
import kotlinx.coroutines.flow.update

class UpdateItemTextAction(
    private val dialog: WatermarkEditDialog,
    private val item: WatermarkItemInfo
) : (String) -> Unit {

    override fun invoke(input: String) {
        val currentStateFlow = dialog.viewModel.uiStateFlow
        // update may rerun this lambda if the state changes concurrently, so the lambda only
        // builds copies.
        currentStateFlow.update { uiState ->
            val updatedDataList = uiState.dataList.map {
                if (it.itemType == item.itemType) {
                    it.copy(content = input)
                } else {
                    it
                }
            }
            uiState.copy(dataList = updatedDataList)
        }
        dialog.onDataChangedListener?.invoke(dialog.viewModel.getDataList())
    }

}
