/*
 * Sends each commit and each location or weather change through onLocationWeatherChanged. The new
 * part is passed along with the other part taken from the current uiStateFlow value.
 */
package watermark.clean

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import watermark.widget.base.WatermarkViewModel

abstract class WatermarkInfoPresenter<T : Any> : WatermarkViewModel<T>() {

    final override fun commitState() {
        onLocationWeatherChanged(uiStateFlow.value.location.data, uiStateFlow.value.weather.data)
    }

    final override fun onWeatherUpdated(info: WeatherInfo) {
        val state = uiStateFlow.value
        onLocationWeatherChanged(state.location.data, info)
    }

    final override fun applyLocation(info: WatermarkLocationInfo) {
        val state = uiStateFlow.value
        onLocationWeatherChanged(info, state.weather.data)
    }

    /**
     * Implementations rebuild the derived state from both arguments.
     */
    abstract fun onLocationWeatherChanged(locationInfo: WatermarkLocationInfo, weatherInfo: WeatherInfo)
}
