/*
 * Handles Baidu location callbacks for LocationExportService. Each fix becomes a
 * WatermarkLocationInfo, which is recorded and published through LocationFlowProvider, passed to
 * onLocation, and followed by a weather lookup for the fix's adCode. The client keeps delivering
 * fixes until one carries altitude. That fix stops the client, removes this listener and becomes
 * the service's three-minute cache.
 */
package app.location

import android.os.SystemClock

import app.common.util.DEBUG

import util.log.Logger

import location.LocationFlowProvider

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo

class WatermarkLocationListener(
    val onNoLocation: () -> Unit,
    val onLocation: (WatermarkLocationInfo) -> Unit,
    val client: LocationClient,
    val service: LocationExportService,
    val onWeather: (WeatherInfo?) -> Unit
) : BDAbstractLocationListener() {
    override fun onReceiveLocation(bdLocation: BDLocation?) {
        // A null fix reports the error and skips publishing, caching and the weather lookup.
        if (bdLocation == null) {
            onNoLocation()
            return
        }

        if (DEBUG) Logger.d("[LocationExportService] latitude: ${bdLocation.latitude} longitude: ${bdLocation.longitude} altitude: ${bdLocation.altitude}")
        // The display address prefers the name of the first nearby POI and falls back to the full
        // address string when the list is null or empty.
        val addrStr = bdLocation.poiList?.firstOrNull()?.name ?: bdLocation.addrStr
        LocationFlowProvider.recordLocation(bdLocation)
        val location = WatermarkLocationInfo(
            latitude = bdLocation.latitude,
            longitude = bdLocation.longitude,
            province = bdLocation.province,
            city = bdLocation.city,
            town = bdLocation.town,
            district = bdLocation.district,
            displayAddr = addrStr,
            altitude = if (bdLocation.hasAltitude()) bdLocation.altitude.toString() else "",
            address = bdLocation.addrStr,
            adCode = bdLocation.adCode
        )

        onLocation(LocationFlowProvider.publish(location))

        // Fixes without altitude are still published but not cached, so the next startLocating
        // call starts the SDK again.
        if (bdLocation.hasAltitude()) {
            client.stop()
            client.unRegisterLocationListener(this)

            // 缓存位置
            service.cachedInfo = location
            service.lastLocateTime = SystemClock.elapsedRealtime()
        }

        // A weather lookup runs for every fix, including the ones that keep the client running.
        service.fetchWeather(bdLocation.adCode, onWeather)
    }
}
