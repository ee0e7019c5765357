/*
 * Holds title, content, person name and remark as WatermarkItemInfo values.
 */
package com.syderia.widget.work.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/**
 * Kept through shrinking; equality compares all four fields through their own equals.
 */
@Keep
data class WorkModel4(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val content: WatermarkItemInfo = WatermarkItemInfo(),
    val personName: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo()
)
