/*
 * Builds a title bar in code from three children stacked in a FrameLayout: a fixed-width back icon
 * pinned to the start, a single-line title centred over the whole frame, and a right text or icon
 * pinned to the end. Every style value is read once in init from the HeadBar styleable. Taps are
 * forwarded through onLeftClick and onRightClick, which are read at tap time, so the host may
 * assign them after inflation.
 */
package com.syderia.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tjdgyh.camera.pangu.R

/**
 * Title bar: a back button on the left, a centred title and an optional right text or icon, all
 * set from the bar_* attributes. The host sets what the two buttons do.
 */
class HeadBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Runs when the back button is tapped. */
    var onLeftClick: (() -> Unit)? = null

    /** Runs when the right text or icon is tapped. */
    var onRightClick: (() -> Unit)? = null

    private val ivBack = ImageView(context)
    private val tvTitle = TextView(context)
    private val tvRight = TextView(context)

    init {
        // Converts the dp sizes below to pixels. At a density of 3.0, 16 dp padding becomes 48 px
        // and the 56 dp back width becomes 168 px, truncated by toInt.
        val dp = resources.displayMetrics.density
        // The typed array stays open until every attribute below has been read and is recycled at
        // the end of init.
        val a = context.obtainStyledAttributes(attrs, R.styleable.HeadBar, defStyleAttr, 0)
        // Without bar_background the view keeps whatever background it already had.
        a.getDrawable(R.styleable.HeadBar_bar_background)?.let { background = it }

        ivBack.setImageResource(R.drawable.ic_head_bar_back)
        ivBack.setPadding((16 * dp).toInt(), 0, (16 * dp).toInt(), 0)
        // The tint is applied only when set, so by default the back icon keeps its own colours.
        if (a.hasValue(R.styleable.HeadBar_bar_back_tint)) {
            ivBack.setColorFilter(a.getColor(R.styleable.HeadBar_bar_back_tint, Color.BLACK))
        }
        // The back icon shows unless bar_back_enable is false; GONE also stops it taking taps.
        ivBack.visibility = if (a.getBoolean(R.styleable.HeadBar_bar_back_enable, true)) View.VISIBLE else View.GONE
        ivBack.setOnClickListener { onLeftClick?.invoke() }
        addView(ivBack, LayoutParams((56 * dp).toInt(), LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))

        tvTitle.text = a.getString(R.styleable.HeadBar_bar_title)
        // Falls back to dark grey #333333 when bar_title_color is absent.
        tvTitle.setTextColor(a.getColor(R.styleable.HeadBar_bar_title_color, Color.parseColor("#333333")))
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        tvTitle.setSingleLine()
        // Centred in the whole frame rather than between the side buttons, so a long title can run
        // under them.
        addView(tvTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        tvRight.text = a.getString(R.styleable.HeadBar_bar_right_text)
        // The icon goes in the left compound slot, which is null when bar_right_icon is absent.
        tvRight.setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(R.styleable.HeadBar_bar_right_icon), null, null, null)
        // Copies the title colour, so it must run after the title colour is set above.
        tvRight.setTextColor(tvTitle.currentTextColor)
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tvRight.gravity = Gravity.CENTER
        tvRight.setPadding((16 * dp).toInt(), 0, (16 * dp).toInt(), 0)
        // Hidden only when there is neither text nor icon. Empty text with no icon is GONE, and an
        // icon alone is VISIBLE.
        tvRight.visibility = if (tvRight.text.isNullOrEmpty() && tvRight.compoundDrawables[0] == null) View.GONE else View.VISIBLE
        tvRight.setOnClickListener { onRightClick?.invoke() }
        addView(tvRight, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END or Gravity.CENTER_VERTICAL))
        a.recycle()
    }
}
