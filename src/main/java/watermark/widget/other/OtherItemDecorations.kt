package watermark.widget.other

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.util.dpToPx

/**
 * Gap below each row of the "other" watermarks but the last one.
 */
open class OtherRowSpacing(private val gapDp: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (position in 0 until last) gapDp.toFloat().dpToPx else 0
    }
}

class CompanyItemDecoration : OtherRowSpacing(3)

class StoreItemDecoration : OtherRowSpacing(4)

class LineItemDecoration : OtherRowSpacing(4)
