/*
 * Immutable UI state with one flag, isCountingDown, which defaults to false.
 */
package com.syderia.cam.ui.main.camera.operation.model

import androidx.annotation.Keep

@Keep
data class CameraOperationUiState(
    val isCountingDown: Boolean = false
)
