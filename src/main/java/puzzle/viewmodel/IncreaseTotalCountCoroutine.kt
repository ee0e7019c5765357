/*
 * Raises the puzzle state's totalCount by one while it is below 20, otherwise emits a hint string
 * on the view model's message stream.
 */
package puzzle.viewmodel

import app.common.util.getString

import com.syderia.cam.ui.puzzle.model.PuzzleModel

import com.tjdgyh.camera.pangu.R
import kotlinx.coroutines.CoroutineScope

// Raises the total count, or emits a hint when it is already at the limit
class IncreaseTotalCountCoroutine(private val viewModel: PuzzleViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()
    
    suspend fun invokeSuspend() {
        val puzzleModel = viewModel.state.value
        // At totalCount 19 it rises to 20; at 20 the hint is emitted instead.
        if (puzzleModel.totalCount < 20) {
            val stateFlow = viewModel.state
            var updated: PuzzleModel
            
            // Retries on the newest value until compareAndSet wins, so concurrent edits to other
            // fields are kept.
            do {
                val current = stateFlow.value
                updated = current.copy(totalCount = current.totalCount + 1)
            } while (!stateFlow.compareAndSet(current, updated))
            
            return
        }
        
        viewModel.messages.emit(getString(R.string.str_count_limit_desc))
    }
}
