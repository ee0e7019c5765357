/*
 * Holds the list of watermark items for the edit screen, empty by default.
 */
package com.syderia.ui.edit.model

import androidx.annotation.Keep

@Keep
data class WatermarkEditUiState constructor(
    val dataList: List<WatermarkItemInfo> = emptyList()
)
