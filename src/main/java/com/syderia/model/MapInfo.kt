/*
 * Immutable map display flag with two type codes; defaults are hidden and zero.
 */
package com.syderia.model

import androidx.annotation.Keep

@Keep
data class MapInfo(
  val show: Boolean = false,
  val majorType: Int = 0,
  val subType: Int = 0,
)
