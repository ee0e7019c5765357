package com.syderia.cam.ui.picture.model

import androidx.annotation.Keep

/** 图片UI状态. */
@Keep
data class PictureUiState(
    val width: Int = 0,
    val height: Int = 0,
    val majorType: Int = 0,
    val subType: Int = 0
)
