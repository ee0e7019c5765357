/*
 * Holds four WatermarkItemInfo entries, one per field of this watermark template.
 */
package com.syderia.widget.inspection.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class InspectionModel3(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val inspectionResult: WatermarkItemInfo = WatermarkItemInfo(),
    val inspector: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
