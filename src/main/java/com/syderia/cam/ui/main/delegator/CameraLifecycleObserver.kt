package com.syderia.cam.ui.main.delegator

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows the device orientation while the screen is resumed and stops the capture executor when
 * it is destroyed.
 */
class CameraLifecycleObserver(private val delegator: CameraDelegator) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        delegator.touchHelper.value.enable()
    }

    override fun onPause(owner: LifecycleOwner) {
        delegator.touchHelper.value.disable()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        delegator.cameraExecutor.shutdown()
    }
}
