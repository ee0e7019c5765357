/*
 * Routes the location, weather and commit events to a single onLocationWeatherChanged call. Each
 * event supplies whichever argument it changes, and the rest comes from the current state, so
 * subclasses rebuild their rows in one place.
 */
package app.watermark.edit

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import watermark.widget.base.WatermarkViewModel

abstract class WatermarkUiBase<T> : WatermarkViewModel<T>() {

    abstract fun onLocationWeatherChanged(locationInfo: WatermarkLocationInfo, info: WeatherInfo)

    override fun applyLocation(info: WatermarkLocationInfo) {
        onLocationWeatherChanged(info, uiStateFlow.value.weather.data)
    }

    override fun commitState() {
        // A commit reuses both stored values and only rebuilds the rows.
        onLocationWeatherChanged(uiStateFlow.value.location.data, uiStateFlow.value.weather.data)
    }

    override fun onWeatherUpdated(info: WeatherInfo) {
        onLocationWeatherChanged(uiStateFlow.value.location.data, info)
    }
}
