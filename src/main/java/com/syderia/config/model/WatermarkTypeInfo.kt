/*
 * Pair of watermark type codes, major and sub, defaulting to 1 and 3.
 */
package com.syderia.config.model

import androidx.annotation.Keep

@Keep
data class WatermarkTypeInfo(val majorType: Int = 1, val subType: Int = 3)
