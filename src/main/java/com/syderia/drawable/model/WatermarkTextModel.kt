/*
 * Watermark text with its colour int, size defaulting to 14, bold by default.
 */
package com.syderia.drawable.model

import androidx.annotation.ColorInt
import androidx.annotation.Keep

@Keep
data class WatermarkTextModel(
    val text: String = "",
    @ColorInt
    val textColor: Int,
    val textSize: Int = 14,
    val isBold: Boolean = true
)
