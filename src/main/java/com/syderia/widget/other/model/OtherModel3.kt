/*
 * Wraps a single WatermarkItemInfo title that defaults to a fresh instance.
 */
package com.syderia.widget.other.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class OtherModel3(
    val title: WatermarkItemInfo = WatermarkItemInfo(),//标题
)
