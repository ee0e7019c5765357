package watermark.widget.base

import ui.editdialog.WatermarkItemInfo

class EditListCollector(private val owner: BaseWatermarkView) {
    suspend fun collect(item: List<WatermarkItemInfo?>) {
        val dialog = owner.editDialog
        // Skipped when there is no edit dialog or it is not added, so the list is dropped rather
        // than kept.
        if (dialog != null && dialog.isAdded) {
            val animated = dialog.viewModel
            val flow = animated.uiStateFlow
            // Atomically replace the dialog's data list
            while (true) {
                val value = flow.value
                if (flow.compareAndSet(value, value.copy(item))) break
            }
        }
    }
}
