/*
 * Writes each collected time into the data field of the time in the view model's UI state, then
 * commits the state.
 */
package watermark.widget.base

class TimeUpdateCollector<T>(private val owner: BaseWatermarkView<T>) {
    suspend fun collect(item: Number?) {
        // A null item throws here. toLong truncates fractions, for example 1.9 becomes 1.
        val longValue = item!!.toLong()
        val viewModel = owner.viewModel
        val uiState = viewModel.uiStateFlow
        // Atomically replace the time in the current UI state
        while (true) {
            val value = uiState.value
            if (uiState.compareAndSet(value, value.copy(time = value.time.copy(data = longValue)))) break
        }
        viewModel.commitState()
    }
}
