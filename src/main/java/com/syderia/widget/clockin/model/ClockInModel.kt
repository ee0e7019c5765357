/*
 * Holds one remark item, defaulting to a fresh WatermarkItemInfo instance.
 */
package com.syderia.widget.clockin.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class ClockInModel(
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
