/*
 * Immutable logo display settings with defaults throughout; a no-argument instance is hidden,
 * fully opaque, at TopRight with 1.0 ratios.
 */
package com.syderia.model

import androidx.annotation.Keep

@Keep
data class LogoInfo(
  val show: Boolean = false,
  val logoUrl: String = "",
  val whRatio: Float = 1.0f,
  val sizeRatio: Float = 1.0f,
  val position: LogoPosition = LogoPosition.TopRight,
  val showStroke: Boolean = false,
  val alpha: Float = 1.0f,
  val majorType: Int = 0,
  val subType: Int = 0,
)
