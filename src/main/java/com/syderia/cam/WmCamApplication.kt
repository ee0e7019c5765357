/*
 * Sets up process-wide services only in the app's main process and gives CameraX its
 * configuration. onCreate records the starting screen density, then initialises the app context,
 * MMKV under its root directory, the router and logging, in that order. It fires the app init
 * route only once privacy has been agreed. A later density change ends the app through killApp.
 */
package com.syderia.cam

import android.app.ActivityManager
import android.app.Application
import android.content.res.Configuration
import android.os.Process
import android.util.Log
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import app.common.util.killApp
import appcontext.AppContext
import com.didi.drouter.api.DRouter
import com.didi.drouter.router.Request
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import logging.LogConfig
import prefs.CameraPrefs

open class WmCamApplication : Application(), CameraXConfig.Provider {
    var screenDensity: Int = 0

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // In a private process screenDensity stays 0, so there any configuration change with a
        // nonzero density also ends the app.
        if (screenDensity != newConfig.densityDpi) {
            killApp()
        }
    }

    override fun onCreate() {
        super.onCreate()
        val pkgName = packageName
        //判断是否为私有进程，如果是私有进程则不进行模块初始化
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val myProcessesName =
            am.runningAppProcesses.firstOrNull { it.pid == Process.myPid() }?.processName ?: ""
        // A process name that does not end with the package name counts as private and skips all
        // setup. This includes an empty name, used when no running process matches this pid.
        val isPrivateProcess = !myProcessesName.endsWith(pkgName)

        if (!isPrivateProcess) {
            screenDensity = resources.displayMetrics.densityDpi
            AppContext.init(this)
            MMKV.initialize(AppContext.rootDir)
            DRouter.init(this)
            LogConfig.enabled = true
            if (CameraPrefs.privacyAgreed) {
                Request.build("/task/app/init").start(this, null)
            }
        }
    }

    /**
     * Camera work runs on the coroutine IO dispatcher, and CameraX logs only errors.
     */
    override fun getCameraXConfig(): CameraXConfig {
        return CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
            .setCameraExecutor(Dispatchers.IO.asExecutor())
            .setMinimumLoggingLevel(Log.ERROR)
            .build()
    }
}
