package com.syderia.cam.ui.setting.state

import androidx.annotation.Keep
import androidx.camera.core.CameraSelector
import bottom.model.BottomWmModel
import camera.FlashMode
import app.watermark.prefs.WatermarkPrefs

/**
 * 相机设置数据
 */
@Keep
data class CameraSettingState(
    val lensFacing: Int = CameraSelector.LENS_FACING_BACK,
    val scaleFactor: Float = 1f,
    val ratioType: Int = 1,
    val showGridLine: Boolean = false,
    val flashMode: FlashMode = FlashMode.OFF,
    val enableTorch: Boolean = false,
    val delayTimeType: Int = 0,
    val cameraPressToTakePhoto: Boolean = false,

    /**
     * 水印设置
     */
    val bottomWmInfo: BottomWmModel = WatermarkPrefs.bottomWmInfo,
)
