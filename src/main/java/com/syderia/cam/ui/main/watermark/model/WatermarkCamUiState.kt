package com.syderia.cam.ui.main.watermark.model

import androidx.annotation.Keep
import bottom.model.BottomWmModel
import app.watermark.prefs.WatermarkPrefs

/** 相机水印的参数 */
@Keep
data class WatermarkCamUiState(
    // 上面部分模板索引
    val majorType: Int = 0,
    // 子模板索引
    val subType: Int = 0,
    // 下方部分信息
    val bottomWmInfo: BottomWmModel = WatermarkPrefs.bottomWmInfo
)
