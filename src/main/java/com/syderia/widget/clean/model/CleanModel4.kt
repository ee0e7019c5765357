/*
 * Groups three watermark items, each defaulting to a new WatermarkItemInfo so the no-argument
 * constructor works.
 */
package com.syderia.widget.clean.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class CleanModel4(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
    val cleanContent: WatermarkItemInfo = WatermarkItemInfo(),
)
