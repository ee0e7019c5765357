/*
 * Holds six WatermarkItemInfo entries, one per field of this inspection watermark template.
 */
package com.syderia.widget.inspection.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/**
 * Defaults let the class be built with no arguments, each property getting its own new
 * WatermarkItemInfo.
 */
@Keep
data class InspectionModel4(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val company: WatermarkItemInfo = WatermarkItemInfo(),
    val inspector: WatermarkItemInfo = WatermarkItemInfo(),
    val inspectionType: WatermarkItemInfo = WatermarkItemInfo(),
    val inspectionWay: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
