/*
 * Adds one call in init that may replace the background with a rounded drawable.
 */
package com.syderia.common.widget.radiusview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * ConstraintLayout with a rounded background from the rv_* attributes.
 */
class RadiusConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Runs after ConstraintLayout's constructor has applied android:background.
        applyRadiusBackground(attrs, defStyleAttr)
    }
}
