package app.puzzle

import kotlinx.coroutines.CoroutineScope

class InitEventCoroutine(private val fragment: PuzzleFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Opens the preview on the caller's (main) dispatcher without checking the count.
        OpenPreviewTask(fragment).run()
    }
}
