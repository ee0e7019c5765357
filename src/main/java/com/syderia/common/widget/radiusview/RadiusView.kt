package com.syderia.common.widget.radiusview

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * View with a rounded background from the rv_* attributes.
 */
class RadiusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        applyRadiusBackground(attrs, defStyleAttr)
    }
}
