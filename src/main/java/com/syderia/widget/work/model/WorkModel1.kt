/*
 * Holds four WatermarkItemInfo entries (title, person number, content, remark) as one data class
 * compared by value.
 */
package com.syderia.widget.work.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class WorkModel1(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val personNumber: WatermarkItemInfo = WatermarkItemInfo(),
    val content: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo()
)
