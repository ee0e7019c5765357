/*
 * Routes three final base-class hooks (a full commit, a new location, a new weather report) into
 * the one abstract applyLocationAndWeather. Whichever of the two values a hook does not receive is
 * read from the current uiStateFlow value, so subclasses implement only the combined method.
 */
package app.watermark.inspection

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import watermark.widget.base.WatermarkViewModel

abstract class BaseWatermarkRefresher<T> : WatermarkViewModel<T>() {
    abstract fun applyLocationAndWeather(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    )

    final override fun commitState() {
        val currentState = uiStateFlow.value
        val location = currentState.location.data
        val weather = currentState.weather.data
        applyLocationAndWeather(location, weather)
    }

    final override fun applyLocation(info: WatermarkLocationInfo) {
        val currentState = uiStateFlow.value
        val weather = currentState.weather.data
        applyLocationAndWeather(info, weather)
    }

    final override fun onWeatherUpdated(info: WeatherInfo) {
        val currentState = uiStateFlow.value
        val location = currentState.location.data
        applyLocationAndWeather(location, info)
    }
}
