/*
 * Base state holder for clock-in watermarks: the three final overrides send a new location, a new
 * weather or a plain commit into the one abstract updateLocationWeather, taking the missing
 * argument from uiStateFlow, and buildState restores a saved state from JSON.
 */
package clockin

import watermark.widget.base.WatermarkViewModel
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.clockin.model.ClockInModel
import app.common.util.GsonProvider
import com.google.gson.reflect.TypeToken

/**
 * 打卡页面状态基类。
 *
 * 处理打卡Widget常用状态变更逻辑：
 * - 恢复UI状态
 * - 处理定位信息更新
 * - 处理天气信息更新
 */
abstract class ClockInStateBase : WatermarkViewModel<ClockInModel>() {

    /**
     * A TypeToken subclass keeps the generic argument ClockInModel at runtime, so Gson can build
     * WatermarkUiState<ClockInModel> with its typed data.
     */
    class UiStateTypeToken : TypeToken<WatermarkUiState<ClockInModel>>()

    final override fun buildState(jsonString: String): WatermarkUiState<ClockInModel> {
        return GsonProvider.gson.fromJson(jsonString, UiStateTypeToken().type)
    }

    final override fun applyLocation(info: WatermarkLocationInfo) {
        updateLocationWeather(
            info,
            uiStateFlow.value.weather.data
        )
    }

    final override fun commitState() {
        updateLocationWeather(
            uiStateFlow.value.location.data,
            uiStateFlow.value.weather.data
        )
    }

    final override fun onWeatherUpdated(info: WeatherInfo) {
        updateLocationWeather(
            uiStateFlow.value.location.data,
            info
        )
    }

    /**
     * 同步UI状态定位、水印状态信息
     */
    abstract fun updateLocationWeather(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    )
}
