package app.watermark.work

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import watermark.widget.base.WatermarkViewModel

/**
 * 水印信息更新器抽象类
 *
 * 位置或天气信息变化时，统一交由 updateWatermark() 更新状态并重新构建水印
 *
 * @param T 水印数据类型
 */
abstract class AbstractWatermarkUpdater<T> : WatermarkViewModel<T>() {

    /**
     * 更新水印配置并重新构建
     *
     * 由子类实现，负责将位置和天气信息更新到状态流中
     *
     * @param locationInfo 位置信息
     * @param weatherInfo 天气信息
     */
    abstract fun updateWatermark(locationInfo: WatermarkLocationInfo, weatherInfo: WeatherInfo)

    /**
     * 提交状态
     *
     * 使用当前位置和天气信息触发水印重新构建
     */
    final override fun commitState() {
        // Rebuilds from the location and weather already stored, so changes to other state fields
        // reach the built watermark without new data.
        val currentState = uiStateFlow.value
        updateWatermark(currentState.location.data, currentState.weather.data)
    }

    /**
     * 应用位置信息
     *
     * 使用新位置和当前天气信息触发水印重新构建
     *
     * @param info 新的位置信息
     */
    final override fun applyLocation(info: WatermarkLocationInfo) {
        val currentState = uiStateFlow.value
        // Weather comes from the current state so that the rebuild keeps it.
        updateWatermark(info, currentState.weather.data)
    }

    /**
     * 天气信息更新回调
     *
     * 使用当前位置和新天气信息触发水印重新构建
     *
     * @param weatherInfo 新的天气信息
     */
    final override fun onWeatherUpdated(weatherInfo: WeatherInfo) {
        val currentState = uiStateFlow.value
        // Location comes from the current state so that the rebuild keeps it.
        updateWatermark(currentState.location.data, weatherInfo)
    }
}
