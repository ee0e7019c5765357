/*
 * Immutable recording state, with zero time and not recording as defaults.
 */
package com.syderia.cam.ui.video.state

import androidx.annotation.Keep

@Keep
data class VideoRecordUiState(
    val recordingTime: Int = 0,
    val isRecording: Boolean = false
)
