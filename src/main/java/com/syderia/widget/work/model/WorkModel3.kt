/*
 * Holds title, content, topic and remark as WatermarkItemInfo values in one data class.
 */
package com.syderia.widget.work.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/**
 * Kept through shrinking; copy() can replace one field and keep the rest.
 */
@Keep
data class WorkModel3(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val content: WatermarkItemInfo = WatermarkItemInfo(),
    val topic: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo()
)
