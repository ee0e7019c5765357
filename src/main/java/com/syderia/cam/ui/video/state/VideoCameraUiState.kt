/*
 * Immutable snapshot of the video camera controls, defaulting to zero duration, flash off, back
 * lens and zero zoom.
 */
package com.syderia.cam.ui.video.state

import androidx.annotation.Keep
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash

@Keep
data class VideoCameraUiState(
    val duration: Long = 0L,
    val flash: Flash = Flash.OFF,
    val lensFacing: Facing = Facing.BACK,
    val zoomRatio: Float = 0f
)
