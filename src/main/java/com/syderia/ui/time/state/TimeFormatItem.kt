/*
 * Pairs a TimeType with a Date and a selection flag; the time defaults to the moment of
 * construction.
 */
package com.syderia.ui.time.state

import androidx.annotation.Keep
import com.syderia.common.util.TimeType
import java.util.Date

@Keep
data class TimeFormatItem(
    val timeType: TimeType = TimeType.TIME0,
    val time: Date = Date(),
    val selected: Boolean = false
)
