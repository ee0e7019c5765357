/*
 * Holds only a title item; the data class supplies equality and copy().
 */
package com.syderia.widget.common.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class CommonModel3(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
)
