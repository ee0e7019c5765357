package com.syderia.cam.ui.main

import kotlinx.coroutines.delay
import app.permission.NoOpCallback
import app.permission.PermissionHelper
import app.permission.SkipAction
import app.permission.request.ActivityWrapper

// Waits briefly after the camera prompt, then asks for location permission if enabled
suspend fun MainActivity.cameraPermissionCoroutine() {
    // A 200 ms pause keeps the location request from starting at the same instant the camera
    // prompt callback fires.
    delay(200)
    if (PermissionHelper.isPermissionPromptEnabled()) {
        PermissionHelper.requestLocationPermission(
            ActivityWrapper(this),
            this,
            SkipAction,
            NoOpCallback
        )
    }
}
