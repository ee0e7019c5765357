package watermark.inspection

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.util.dpToPx

/**
 * Gap below each inspection row but the last one.
 */
open class InspectionRowSpacing(private val gapDp: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (position in 0 until last) gapDp.toFloat().dpToPx else 0
    }
}

class Inspection2ItemDecoration : InspectionRowSpacing(4)

class Inspection3ItemDecoration : InspectionRowSpacing(4)

class Inspection4ItemDecoration : InspectionRowSpacing(3)
