/*
 * Launches PuzzleRouteCoroutine on the fragment's lifecycleScope to route the picked image paths
 * to the editor.
 */
package app.puzzle

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SelectedImagesHandler(private val fragment: PuzzleFragment) : (List<String>) -> Unit {

    override fun invoke(paths: List<String>) {
        fragment.lifecycleScope.launch(block = PuzzleRouteCoroutine(fragment, paths))
    }
}
