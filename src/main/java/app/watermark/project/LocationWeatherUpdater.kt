package app.watermark.project

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import watermark.widget.base.WatermarkViewModel

/**
 * All three hooks pair the new value with the other one in current state and pass both on, and
 * they are final so subclasses cannot bypass updateLocationAndWeather.
 */
abstract class LocationWeatherUpdater<T>: WatermarkViewModel<T>() {

    abstract fun updateLocationAndWeather(
        info: WatermarkLocationInfo,
        weatherInfo: WeatherInfo,
    )

    final override fun commitState() {
        updateLocationAndWeather(
            uiStateFlow.value.location.data,
            uiStateFlow.value.weather.data
        )
    }

    final override fun applyLocation(info: WatermarkLocationInfo) {
        updateLocationAndWeather(info, uiStateFlow.value.weather.data)
    }

    final override fun onWeatherUpdated(info: WeatherInfo) {
        updateLocationAndWeather(uiStateFlow.value.location.data, info)
    }

}
