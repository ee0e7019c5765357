package com.syderia.common.widget.radiusview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * FrameLayout with a rounded background from the rv_* attributes.
 */
class RadiusFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        applyRadiusBackground(attrs, defStyleAttr)
    }
}
