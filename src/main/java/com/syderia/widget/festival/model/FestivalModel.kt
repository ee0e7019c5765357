/*
 * Holds a title item defaulting to a no-argument WatermarkItemInfo instance.
 */
package com.syderia.widget.festival.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class FestivalModel(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
)
