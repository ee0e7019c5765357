/*
 * Builds the splash view binding by inflating the layout without a parent. Implementing a function
 * type lets it be passed straight to lazy, and the cast fails if the layout root is not a
 * FrameLayout.
 */
package com.syderia.cam.ui.splash

import android.app.Activity
import android.widget.FrameLayout
import com.tjdgyh.camera.pangu.R
import databinding.SplashBinding

class SplashBindingFactory(private val activity: Activity) : () -> SplashBinding {
    override fun invoke(): SplashBinding {
        val view = activity.layoutInflater.inflate(
            R.layout.activity_splash,
            null,
            false
        )
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return SplashBinding(view as FrameLayout)
    }
}
