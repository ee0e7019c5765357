/*
 * Saves the watermark info first, then opens the puzzle edit activity through DRouter, passing the
 * column count from the view-model state and the chosen image paths.
 */
package app.puzzle

import com.didi.drouter.api.DRouter
import kotlinx.coroutines.CoroutineScope

class PuzzleRouteCoroutine(
    private val fragment: PuzzleFragment,
    private val imagePaths: List<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withPaths()

    private suspend fun withPaths() {
        fragment.saveWatermarkInfo()
        DRouter.build("/activity/puzzle/edit")
            .putExtra("colum_count", fragment.puzzleViewModel.state.value.columCount)
            .putStringArrayList("img_path_list", ArrayList(imagePaths))
            .start(fragment.activity, null)
    }
}
