/*
 * Funnels every location or weather change into one abstract rebuild, updateLocationAndWeather, so
 * a subclass writes only that method. commitState replays the stored location and weather,
 * applyLocation swaps in a new location and onWeatherUpdated a new weather. Each of these pairs
 * the new value with the other one read from uiStateFlow, and being final they cannot be
 * overridden. The protected members give subclasses alternate names onto uiStateFlow.
 */
package app.watermark.project

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.state.WatermarkUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import watermark.widget.base.WatermarkViewModel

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

    /** The state flow, as ProjectWatermarkEditor names it. */
    protected val _watermarkUiState: MutableStateFlow<WatermarkUiState<T>> get() = uiStateFlow

    /** The current state, as ProjectModel2Template and ProjectModel3Template read it. */
    protected val data: WatermarkUiState<T> get() = uiStateFlow.value

    /** Sets the state from the current one, retrying like MutableStateFlow.update. */
    protected fun update(function: (WatermarkUiState<T>) -> WatermarkUiState<T>) = uiStateFlow.update(function)
}
