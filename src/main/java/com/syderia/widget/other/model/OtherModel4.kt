/*
 * Holds six WatermarkItemInfo fields as one immutable value, each defaulting to a new instance.
 */
package com.syderia.widget.other.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/**
 * Equality, hashCode and copy cover all six fields, since all of them are constructor properties.
 */
@Keep
data class OtherModel4(
    val title: WatermarkItemInfo = WatermarkItemInfo(),//标题
    val receiver: WatermarkItemInfo = WatermarkItemInfo(),
    val sender: WatermarkItemInfo = WatermarkItemInfo(),
    val receiverPhoneNum: WatermarkItemInfo = WatermarkItemInfo(),
    val senderPhoneNum: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
