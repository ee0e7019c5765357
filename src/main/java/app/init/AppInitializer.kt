/*
 * Registered as an InitService with priority 10, this startup hook attaches ActivityStateTracker's
 * lifecycle callbacks to the Application, then creates a ShareNavigator service and calls its
 * onRetry.
 */
package app.init

import android.app.Application

import com.didi.drouter.annotation.Service

import app.lifecycle.ActivityStateTracker

import app.actions.ShareNavigator

import app.service.ServiceCreator

import appcontext.AppContext

import app.initializer.InitService

@Service(function = [InitService::class], priority = 10)
class AppInitializer : InitService {
    override fun init() {
        // 注册 Activity 生命周期回调
        val application = AppContext.application.applicationContext as Application
        application.registerActivityLifecycleCallbacks(ActivityStateTracker.ActivityStateCallbacks())
        ServiceCreator(ShareNavigator::class.java).create().onRetry()
    }
}
