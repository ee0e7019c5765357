package watermark.clockin.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.util.dpToPx

/**
 * Gap below each row of a clock-in list but the last one.
 */
open class ClockInRowSpacing(private val gapDp: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (position in 0 until last) gapDp.toFloat().dpToPx else 0
    }
}

class ClockInFullSpacing : ClockInRowSpacing(4)

class ClockInSecondsSpacing : ClockInRowSpacing(4)

class ClockInCompactSpacing : ClockInRowSpacing(2)

class ClockInListSpacing : ClockInRowSpacing(6)
