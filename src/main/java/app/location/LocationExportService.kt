/*
 * Serves location and weather lookups for the WeatherLocator service, using the Baidu location and
 * weather SDKs. startLocating either answers from a three-minute cache or starts a LocationClient.
 * That client's WatermarkLocationListener publishes each fix, fills cachedInfo and lastLocateTime,
 * and calls back into fetchWeather. fetchWeather checks a per-district three-minute cache before
 * sending a WeatherSearch request. Both SDK objects are created on first use and released by
 * destroy, which lets the next call rebuild them.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings

import androidx.fragment.app.FragmentActivity

import app.common.util.LocationAvailability

import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.search.base.LanguageType
import com.baidu.mapapi.search.weather.WeatherDataType
import com.baidu.mapapi.search.weather.WeatherSearch
import com.baidu.mapapi.search.weather.WeatherSearchOption
import com.baidu.mapapi.search.weather.WeatherServerType
import com.didi.drouter.annotation.Service
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo

import app.service.ServiceCreator

import appcontext.AppContext

import app.actions.ShareNavigator


import location.LocationFlowProvider

@Service(function = [WeatherLocator::class], cache = 2)
class LocationExportService : WeatherLocator {

    var locationClient: LocationClient? = null
    var weatherSearch: WeatherSearch? = null

    // 缓存与状态
    var cachedInfo: WatermarkLocationInfo? = null
    /**
     * This is the elapsedRealtime of the last cached fix. It is set by the listener only for fixes
     * that carry altitude.
     */
    var lastLocateTime = 0L
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Both maps are keyed by district id; weatherCacheTime holds the elapsedRealtime at which each
     * entry was stored.
     */
    var weatherCache = HashMap<String, WeatherInfo?>()
    var weatherCacheTime = HashMap<String, Long>()

    @SuppressLint("MissingPermission", "InlinedApi")
    override fun startLocating(
        onLocation: (WatermarkLocationInfo) -> Unit,
        onWeatherSuccess: (WeatherInfo?) -> Unit,
        onError: () -> Unit
    ) {
        // When location is unavailable, the caller gets an empty WatermarkLocationInfo, and
        // neither onError nor the weather callback is invoked.
        if(!LocationAvailability.isLocationAvailable()){
            onLocation(WatermarkLocationInfo())
            return
        }
        // 检查三分钟内是否有缓存
        if (cachedInfo != null && SystemClock.elapsedRealtime() - lastLocateTime < 3 * 60 * 1000) {
            // The cached result is published again through LocationFlowProvider, so flow observers
            // see it as well as the caller.
            onLocation(LocationFlowProvider.publish(cachedInfo!!))
            fetchWeather(cachedInfo?.adCode, onWeatherSuccess)
            return
        }

        val option = LocationClientOption().apply {
            // Asks for a fix every 1000 ms; the client keeps running until the listener stops it
            // on a fix that has altitude.
            scanSpan = 1000
            locationMode = LocationClientOption.LocationMode.Hight_Accuracy
            setIsNeedLocationDescribe(true)
            setIsNeedAltitude(true)
            setIsNeedAddress(true)
            setIsNeedLocationPoiList(true)
            openGps = true
            coorType = "bd09ll"
        }

        // The key and privacy consent are set before the first LocationClient is built; after
        // that, one client is reused across calls.
        if (locationClient == null) {
            LocationClient.setKey(ServiceCreator(ShareNavigator::class.java).create().caption)
            LocationClient.setAgreePrivacy(true)
            locationClient = LocationClient(AppContext.application)
        }

        val client = locationClient!!

        client.locOption = option
        // A new listener is registered on every call that gets past the cache. Each listener
        // unregisters itself only when it receives a fix with altitude.
        client.registerLocationListener(
            WatermarkLocationListener(onError, onLocation, client, this, onWeatherSuccess)
        )
        client.start()
    }

    override fun fetchWeather(
        districtId: String?,
        onWeatherGet: (WeatherInfo?) -> Unit
    ) {
        // A null districtId does nothing, and onWeatherGet is never called.
        districtId?.let {
            // A district with no stored time counts as time 0, so it is treated as expired unless
            // the clock is still under 180000 ms.
            if (weatherCache.containsKey(it) && SystemClock.elapsedRealtime() - (weatherCacheTime[it] ?: 0L) < 3 * 60 * 1000) {
                onWeatherGet(weatherCache[it]!!)
                return
            }

            val option = WeatherSearchOption().apply {
                weatherDataType(WeatherDataType.WEATHER_DATA_TYPE_ALL)
                languageType(LanguageType.LanguageTypeChinese)
                serverType(WeatherServerType.WEATHER_SERVER_TYPE_DEFAULT)
                districtID(it)
            }

            // One WeatherSearch is reused; each request installs a new result listener bound to
            // this district and callback.
            if (weatherSearch == null) {
                weatherSearch = WeatherSearch.newInstance()
            }
            weatherSearch?.setWeatherSearchResultListener(
                WeatherResultListener(this, it, onWeatherGet)
            )
            weatherSearch?.request(option)
        }
    }

    override fun getCityName(): String? = LocationFlowProvider.cityName

    override fun isAvailable(): Boolean = LocationFlowProvider.available

    /**
     * Both SDK objects are nulled after release so that startLocating and fetchWeather build fresh
     * ones. removeCallbacksAndMessages(null) clears every pending message on the main handler.
     */
    override fun destroy() {
        locationClient?.stop()
        weatherSearch?.destroy()
        locationClient = null
        weatherSearch = null
        // 清理主线程 Handler 中的回调
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * This checks only whether the GPS or network provider is switched on, not runtime
     * permissions. If neither is on, it opens the system location settings and returns false. A
     * null activity returns false without prompting.
     */
    override fun checkPermission(activity: FragmentActivity?): Boolean {
        if (activity != null) {
            val locationManager =
                activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            if (gpsEnabled || networkEnabled) {
                return true
            }
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        return false
    }

    /**
     * Both flows come straight from LocationFlowProvider, the same object that startLocating and
     * the listener publish to.
     */
    override fun getWeatherFlow() = LocationFlowProvider.weatherFlow

    override val locationFlow get() = LocationFlowProvider.locationFlow
}
