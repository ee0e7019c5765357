/*
 * Holds a time value with its time type, switch type and editable and dirty flags.
 */
package com.syderia.model.state

import app.actions.ShareNavigator
import androidx.annotation.Keep
import com.syderia.common.util.TimeType
import app.service.ServiceCreator

/**
 * The data default calls create() for delayMillis on every construction that omits it, so it is
 * not a constant.
 */
@Keep
data class TimeWrapper(
    val data: Long = ServiceCreator(ShareNavigator::class.java).create().delayMillis,
    val switchType: Int = 0,
    val timeType: TimeType = TimeType.TIME0,
    val editable: Boolean = true,
    val isTimeDirty: Boolean = false,
)
