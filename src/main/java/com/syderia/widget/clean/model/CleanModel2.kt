/*
 * Groups four watermark item entries for title, remark, cleaner and organization, each defaulting
 * to its own new WatermarkItemInfo.
 */
package com.syderia.widget.clean.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class CleanModel2(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
    val cleaner: WatermarkItemInfo = WatermarkItemInfo(),
    val organization: WatermarkItemInfo = WatermarkItemInfo()
)
