/*
 * Header view that inflates item_header_clock_in_3 into itself, checks for ll_time, binds its hour
 * and minute text views into a ViewTextPairBinding, and uses bg_clock_in as background. On every
 * attach to a window it forces its width, height and left padding from dimension resources,
 * overriding the size the parent gave it.
 */
package ui.clockin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.ViewTextPairBinding
import com.tjdgyh.camera.pangu.R
import app.common.state.CoreUtils.dimenPx
import watermark.widget.header.BaseHeaderView

/**
 * @className: ClockInCompactHeader
 */
class ClockInCompactHeader(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : BaseHeaderView(context, attrs, defStyleAttr) {

    val binding: ViewTextPairBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.item_header_clock_in_3, this)
        // Presence check only; a missing ll_time throws during construction.
        requireChild<LinearLayout>(R.id.ll_time)
        binding = ViewTextPairBinding(
            this,
            requireChild<TextView>(R.id.tv_hour),
            requireChild<TextView>(R.id.tv_minute)
        )

        setBackgroundResource(R.drawable.bg_clock_in)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cast throws if layoutParams is null. Assigning them back requests a new layout with
        // the fixed width and height.
        layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
            width = dimenPx(R.dimen.dp_128)
            height = dimenPx(R.dimen.dp_58)
        }

        // Only the left padding is kept; top, right and bottom are reset to 0.
        setPadding(dimenPx(R.dimen.dp_40), 0, 0, 0)
    }

    // The inflated layout must contain the child; otherwise fail with its resource name
    private fun <T : View> requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
