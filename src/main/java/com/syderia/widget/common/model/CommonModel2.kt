/*
 * Pairs contract and remark items; each default is a separate WatermarkItemInfo, evaluated per
 * construction.
 */
package com.syderia.widget.common.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class CommonModel2(
    val contract: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
