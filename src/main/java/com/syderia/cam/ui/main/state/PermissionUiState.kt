package com.syderia.cam.ui.main.state

import android.Manifest
import androidx.annotation.Keep
import app.common.util.LocationAvailability

/** 权限状态 */
@Keep
data class PermissionUiState(
    val isCameraPermissionGranted: Boolean = LocationAvailability.isGranted(Manifest.permission.CAMERA),
    val isLocationPermissionGranted: Boolean = LocationAvailability.isLocationGranted(),
    val isGpsOpened: Boolean = LocationAvailability.isGpsEnabled(),
)
