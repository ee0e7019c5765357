/*
 * Defaults to editTextStyle, so the platform edit-text look stays unless rv_ attributes replace
 * the background.
 */
package com.syderia.common.widget.radiusview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * AppCompatEditText with a rounded background from the rv_* attributes.
 */
open class RadiusEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        // Uses the same defStyleAttr to resolve rv_ defaults.
        applyRadiusBackground(attrs, defStyleAttr)
    }
}
