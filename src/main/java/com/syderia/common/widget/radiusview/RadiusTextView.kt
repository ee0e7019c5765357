/*
 * Defaults to textViewStyle, so the usual text look stays unless rv_ attributes replace the
 * background.
 */
package com.syderia.common.widget.radiusview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * AppCompatTextView with a rounded background from the rv_* attributes.
 */
open class RadiusTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // Runs after the superclass has applied android:background, which it overrides only when a
        // colour or stroke is set.
        applyRadiusBackground(attrs, defStyleAttr)
    }
}
