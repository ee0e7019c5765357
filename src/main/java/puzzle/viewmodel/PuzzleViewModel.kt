/*
 * Holds the puzzle's PuzzleModel in a state flow and a separate stream of one-off messages, each
 * also exposed read-only for observers.
 */
package puzzle.viewmodel

import androidx.lifecycle.ViewModel

import com.syderia.cam.ui.puzzle.model.PuzzleModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class PuzzleViewModel : ViewModel() {
    val state: MutableStateFlow<PuzzleModel> = MutableStateFlow(PuzzleModel())
    val countFlow: StateFlow<PuzzleModel> = state.asStateFlow()
    val messages: MutableSharedFlow<CharSequence> = MutableSharedFlow()
    val messageFlow: SharedFlow<CharSequence> = messages.asSharedFlow()

    /**
     * Sets columCount and totalCount together in one compareAndSet retry loop; no range check is
     * done here, unlike the 2 to 20 bounds in the count coroutines.
     */
    fun setSize(size: Int, totalCount: Int) {
        val stateFlow = state
        var current: PuzzleModel
        do {
            current = stateFlow.value
        } while (!stateFlow.compareAndSet(current, current.copy(columCount = size, totalCount = totalCount)))
    }
}
