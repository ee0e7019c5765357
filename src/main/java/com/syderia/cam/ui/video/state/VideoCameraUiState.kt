package com.syderia.cam.ui.video.state

import androidx.annotation.Keep
import camera.FlashMode
import camera.VideoUiState

@Keep
data class VideoCameraUiState(
    val duration: Long = 0L,
    val flash: FlashMode = FlashMode.OFF,
    val lensFacing: VideoUiState = VideoUiState.BACK,
    val zoomRatio: Float = 0f
)
