/*
 * Runs after each shot. Once the captured count equals the total it opens the preview, then sets
 * initialized back to true, undoing ImageResultHandler's reset.
 */
package app.puzzle

import kotlinx.coroutines.CoroutineScope

class CompletionCheckCoroutine(private val fragment: PuzzleFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withState()

    private suspend fun withState() {
        val currentState = fragment.puzzleViewModel.state.value
        if (currentState.currentCount == currentState.totalCount) {
            OpenPreviewTask(fragment).run()
        }
        fragment.initialized = true
    }
}
