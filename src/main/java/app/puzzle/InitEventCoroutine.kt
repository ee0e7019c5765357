package app.puzzle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitEventCoroutine(private val fragment: PuzzleFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Opens the preview on the IO dispatcher without checking the count.
        withContext(Dispatchers.IO, OpenPreviewTask(fragment))
    }
}
