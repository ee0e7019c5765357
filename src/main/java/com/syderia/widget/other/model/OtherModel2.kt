/*
 * Holds five WatermarkItemInfo fields as one immutable value, and since every parameter has a
 * default, the class can be built with no arguments.
 */
package com.syderia.widget.other.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class OtherModel2(
    val title: WatermarkItemInfo = WatermarkItemInfo(),//标题
    val commodityName: WatermarkItemInfo = WatermarkItemInfo(),
    val salesMan: WatermarkItemInfo = WatermarkItemInfo(),
    val visitResult: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
