/*
 * Configures the Baidu map SDK at startup. It records privacy consent, initializes the SDK with
 * the application, selects BD09LL coordinates and sets the API key from ShareNavigator's caption.
 */
package app.location

import app.common.util.DEBUG

import util.log.Logger

import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.common.BaiduMapSDKException
import com.didi.drouter.annotation.Service

import app.service.ServiceCreator

import appcontext.AppContext

import app.initializer.InitService

import app.actions.ShareNavigator

@Service(function = [InitService::class])
class BaiduMapInitializer : InitService {
    override fun init() {
        try {
            SDKInitializer.setAgreePrivacy(AppContext.application, true)
            SDKInitializer.initialize(AppContext.application)
            SDKInitializer.setCoordType(CoordType.BD09LL)
            val apiKey = ServiceCreator(ShareNavigator::class.java).create().caption
            SDKInitializer.setApiKey(apiKey)
        } catch (e: BaiduMapSDKException) {
            // A failure at any step skips the remaining steps and does not stop app startup; the
            // exception is logged only in debug builds.
            if (DEBUG) Logger.e(e, "[LocationExportService] init error.")
        }
    }
}
