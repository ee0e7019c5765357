/*
 * Bundles title, person name and remark as three WatermarkItemInfo values.
 */
package com.syderia.widget.work.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/**
 * Kept through shrinking; every field has a default, so a no-argument call works.
 */
@Keep
data class WorkModel2(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val personName: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo()
)
