package app.location

import android.os.SystemClock
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.weather.OnGetWeatherResultListener
import com.baidu.mapapi.search.weather.WeatherResult
import com.syderia.biz.export.location.model.WeatherInfo
import kotlinx.coroutines.flow.update
import location.LocationFlowProvider

/**
 * Weather for one district: cached for the three-minute window, then handed to the caller.
 */
class WeatherResultListener(
    private val service: LocationExportService,
    private val districtId: String,
    private val onWeatherGet: (WeatherInfo?) -> Unit
) : OnGetWeatherResultListener {
    override fun onGetWeatherResultListener(result: WeatherResult?) {
        val realTime = result?.realTimeWeather
        // A failed search caches nothing and calls nobody back.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || realTime == null) return
        val weather = WeatherInfo(realTime.phenomenon, realTime.temperature)
        service.weatherCache[districtId] = weather
        service.weatherCacheTime[districtId] = SystemClock.elapsedRealtime()
        LocationFlowProvider.weatherFlow.update { weather }
        onWeatherGet(weather)
    }
}
