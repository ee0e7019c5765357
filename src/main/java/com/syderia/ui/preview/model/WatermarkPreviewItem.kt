package com.syderia.ui.preview.model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

/**
 * 预览图数据模型
 */
@Keep
data class WatermarkPreviewItem(
    val majorType: Int,
    val subType: Int,
    @param:DrawableRes
    val previewResId: Int,
    val selected: Boolean = false
)
