/*
 * Lowers the puzzle state's totalCount by one while it is above 2, otherwise emits a hint string
 * on the view model's message stream.
 */
package puzzle.viewmodel

import app.common.util.getString

import com.syderia.cam.ui.puzzle.model.PuzzleModel

import com.tjdgyh.camera.pangu.R
import kotlinx.coroutines.CoroutineScope

// Lowers the total count, or emits a hint when it is already at the minimum
class DecreaseTotalCountCoroutine(private val viewModel: PuzzleViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Lets the class be passed as a suspend function taking a scope; the scope itself is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()
    
    suspend fun invokeSuspend() {
        val puzzleModel = viewModel.state.value
        // At totalCount 3 it drops to 2; at 2 the hint is emitted instead.
        if (puzzleModel.totalCount > 2) {
            val stateFlow = viewModel.state
            var updated: PuzzleModel
            
            // Retries on the newest value until compareAndSet wins, so concurrent edits to other
            // fields are kept.
            do {
                val current = stateFlow.value
                updated = current.copy(totalCount = current.totalCount - 1)
            } while (!stateFlow.compareAndSet(current, updated))
            
            return
        }
        
        viewModel.messages.emit(getString(R.string.str_count_minus_desc))
    }
}
