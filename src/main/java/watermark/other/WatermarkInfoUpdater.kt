/*
 * Routes every state-change hook of WatermarkViewModel into one refreshInfo call. Committing
 * reuses the stored location and weather. A weather update swaps in the new weather, and a
 * location update swaps in the new location, taking the other input from uiStateFlow. All three
 * hooks are final, so subclasses customise only refreshInfo.
 */
package watermark.other

import app.watermark.format.locationJson
import app.watermark.format.formatLocation
import watermark.state.showLatAndLng
import watermark.state.showAltitude
import watermark.state.showLocation
import watermark.state.hasWeather
import watermark.state.hasTime
import java.util.Date
import app.util.TimeFormatter
import collection.WatermarkInfoList
import app.common.util.GsonProvider
import watermark.widget.base.WatermarkViewModel

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo

abstract class WatermarkInfoUpdater<T> : WatermarkViewModel<T>() {
    final override fun commitState() {
        refreshInfo(
            locationInfo = uiStateFlow.value.location.data,
            info = uiStateFlow.value.weather.data
        )
    }

    final override fun onWeatherUpdated(info: WeatherInfo) {
        refreshInfo(
            locationInfo = uiStateFlow.value.location.data,
            info = info
        )
    }

    final override fun applyLocation(info: WatermarkLocationInfo) {
        refreshInfo(
            locationInfo = info,
            info = uiStateFlow.value.weather.data
        )
    }


    /**
     * The one abstract member declared here; implementations build the rendered rows from these
     * two inputs and store them in state.
     */
    abstract fun refreshInfo(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    )
}
