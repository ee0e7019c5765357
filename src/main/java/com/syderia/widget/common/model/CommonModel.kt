/*
 * Holds one remark WatermarkItemInfo; @Keep stops minifiers removing or renaming it.
 */
package com.syderia.widget.common.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class CommonModel(
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
