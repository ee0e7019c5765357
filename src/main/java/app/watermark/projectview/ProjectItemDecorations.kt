package app.watermark.projectview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.util.dpToPx

/**
 * Gap below each row of a project watermark but the last one.
 */
open class ProjectRowSpacing(private val gapDp: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (position in 0 until last) gapDp.toFloat().dpToPx else 0
    }
}

/** Row gap of ProjectContentView. */
class ContentSpacingDecoration : ProjectRowSpacing(3)

/** Row gap of ProjectDecoratedView (the name its caller gives it). */
class FocusTouchListener : ProjectRowSpacing(4)
