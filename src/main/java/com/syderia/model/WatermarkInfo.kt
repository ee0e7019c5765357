/*
 * Immutable watermark entry whose iconResId defaults to -1 and whose nullable texts default empty.
 */
package com.syderia.model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class WatermarkInfo(
  @DrawableRes val iconResId: Int = -1,
  val content: String? = "",
  val title: String? = "",
)
