package com.syderia.ui.edit.model

import androidx.annotation.Keep
import com.syderia.common.util.TimeType
import serialization.SerializedField

/**
 * Keys are given explicitly by SerializedField, so they stay fixed if properties are renamed.
 */
@Keep
data class WatermarkTimeInfo constructor(
    @SerializedField("timeType")
    val timeType: TimeType = TimeType.TIME0,

    @SerializedField("time")
    val time: Long = 0L,

    @SerializedField("enableFormat")
    val enableFormat: Boolean = true,
)
