/*
 * Collects watermark UI states: each one goes to the view's updateList. The view model's _change
 * state is then set to its current editItems.
 */
package watermark.widget.base

import com.syderia.model.state.WatermarkUiState

class BindUiStateCollector(private val watermarkView: BaseWatermarkView) {
    suspend fun collect(item: WatermarkUiState?) {
        watermarkView.updateList(item)
        val viewModel = BaseWatermarkView.viewModelOf(watermarkView)
        val state = viewModel._change
        // Atomically replace the state with the current edit items
        while (true) {
            val value = state.value
            // compareAndSet fails if another writer changed the value after it was read, so the
            // loop reads again and retries.
            if (state.compareAndSet(value, viewModel.editItems)) break
        }
    }
}
