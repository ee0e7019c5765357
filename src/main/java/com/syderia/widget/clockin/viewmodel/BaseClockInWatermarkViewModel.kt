/*
 * Sends every location, weather and refresh event for a clock-in watermark into the one abstract
 * updateLocationAndWeather. Each entry point passes its new value and takes the other value from
 * the current uiState, and a refresh passes both current values again. These overrides are final,
 * so subclasses can only change the result through updateLocationAndWeather. Saved JSON is parsed
 * with Gson straight into WatermarkUiState<ClockInModel>.
 */
package com.syderia.widget.clockin.viewmodel

import com.google.gson.reflect.TypeToken
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import app.common.util.GsonProvider
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.clockin.model.ClockInModel

/**
 * 打卡水印基础 ViewModel
 *
 * 继承自 [BaseWatermarkViewModel]，打卡功能专用的水印 ViewModel 基类。
 * 使用 [ClockInModel] 作为水印数据对象。
 */
abstract class BaseClockInWatermarkViewModel : BaseWatermarkViewModel<ClockInModel>() {

    final override fun parseWatermarkInfo(watermarkJsonInfo: String): WatermarkUiState<ClockInModel> {
        // The anonymous TypeToken subclass keeps the generic argument ClockInModel at runtime, so
        // Gson builds the typed model instead of untyped maps.
        return GsonProvider.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<ClockInModel>>() {}.type
        )
    }

    final override fun updateLocation(info: WatermarkLocationInfo) {
        updateLocationAndWeather(info, uiState.value.weather.data)
    }

    final override fun refreshWatermark() {
        updateLocationAndWeather(
            uiState.value.location.data,
            uiState.value.weather.data
        )
    }

    final override fun updateWeather(info: WeatherInfo) {
        updateLocationAndWeather(uiState.value.location.data, info)
    }

    /**
     * 根据最新的位置和天气信息刷新 UI 状态，由子类实现
     */
    abstract fun updateLocationAndWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo)
}
