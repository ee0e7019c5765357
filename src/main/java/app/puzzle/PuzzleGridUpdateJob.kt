/*
 * Applies a new column count to the edit activity's grid, then redraws all items and clears
 * cachedBitmap.
 */
package app.puzzle

import androidx.recyclerview.widget.GridLayoutManager
import app.common.util.ValueHolder
import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import kotlin.math.min

class PuzzleGridUpdateJob(
    private val uiValue: ValueHolder<Int>,
    private val activity: PuzzleEditActivity,
) {
    fun update() {
        val columnCount = uiValue.value
        val grid = activity.binding.recyclerView
        // The span count is capped by the number of images: 4 columns with 3 images gives 3 spans.
        grid.layoutManager = GridLayoutManager(activity, min(columnCount, activity.imagePaths.value.size))
        activity.adapter.value.notifyDataSetChanged()
        activity.cachedBitmap = null
    }
}
