/*
 * Immutable UI state carrying the watermark preview items, empty by default.
 */
package com.syderia.ui.preview.model

import androidx.annotation.Keep

@Keep
data class PreviewUiState(
    val dataList: List<WatermarkPreviewItem> = emptyList()
)
