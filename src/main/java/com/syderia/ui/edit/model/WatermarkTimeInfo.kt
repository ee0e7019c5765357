package com.syderia.ui.edit.model

import androidx.annotation.Keep
import com.syderia.common.util.TimeType
import com.google.gson.annotations.SerializedName

/**
 * Keys are given explicitly by SerializedName, so they stay fixed if properties are renamed.
 */
@Keep
data class WatermarkTimeInfo constructor(
    @SerializedName("timeType")
    val timeType: TimeType = TimeType.TIME0,

    @SerializedName("time")
    val time: Long = 0L,

    @SerializedName("enableFormat")
    val enableFormat: Boolean = true,
)
