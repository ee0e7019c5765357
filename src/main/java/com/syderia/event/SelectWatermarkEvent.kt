/*
 * Event carrying watermark type codes and an optional, nullable source activity name.
 */
package com.syderia.event

import androidx.annotation.Keep

@Keep
data class SelectWatermarkEvent(val majorType: Int, val subType: Int, val sourceActivityName: String?)
