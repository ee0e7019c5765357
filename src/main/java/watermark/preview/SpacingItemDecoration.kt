/*
 * Adds top spacing between items of the preview list, leaving the first two adapter positions
 * flush.
 */
package watermark.preview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.state.CoreUtils.dimenPx
import com.tjdgyh.camera.pangu.R

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position: Int = parent.getChildAdapterPosition(view)
        // Positions 0 and 1 get no offset, and so does NO_POSITION (-1); from position 2 onward
        // each item is pushed down by dp_10.
        if (position > 1) {
            outRect.top = dimenPx(R.dimen.dp_10)
        }
    }
}
