/*
 * Keeps the capture rotation in step with how the device is held, by mapping sensor degrees to a
 * Surface rotation.
 */
package com.syderia.cam.ui.main.delegator

import android.content.Context
import android.view.OrientationEventListener
import android.view.Surface

class OrientationRotationListener(
    private val delegator: CameraDelegator,
    context: Context,
) : OrientationEventListener(context) {

    override fun onOrientationChanged(orientation: Int) {
        // OrientationEventListener 始终以竖屏为 0度 的基准。
        // Surface.ROTATION_0: 竖屏 (0 or 360 || -1 不处理)
        // Surface.ROTATION_90: 向左横屏 (270)
        // Surface.ROTATION_180: 反向竖屏 (180)
        // Surface.ROTATION_270: 向右横屏 (90)
        if (orientation == ORIENTATION_UNKNOWN) return
        // Each band spans 90 degrees around a quarter turn: for example, 100 falls in 45..134 and
        // gives ROTATION_270, while 320 or 20 give ROTATION_0.
        val rotation = when (orientation) {
            in 45..134 -> Surface.ROTATION_270
            in 135..224 -> Surface.ROTATION_180
            in 225..314 -> Surface.ROTATION_90
            else -> Surface.ROTATION_0
        }
        delegator.imageCapture?.targetRotation = rotation
    }
}
