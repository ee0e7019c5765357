/*
 * Keeps the watermark state for a project-records template and turns it into the item list for the
 * editor and into the rows drawn on the watermark. All methods read and write the one `uiState`
 * flow from `BaseViewModel`. `createInitialState` or `parseWatermarkInfo` supplies the starting
 * state, and `buildWatermarkItems` turns a snapshot of it into editor items.
 * `updateWatermarkItems` writes edited items back and then calls `refreshWatermarkInfo`, which
 * rebuilds the visible `items` rows from location, weather, time and remark.
 */
package com.syderia.widget.project.viewmodel

import androidx.appcompat.widget.pgwmh_2
import androidx.camera.camera2.internal.pgwmbv_2
import androidx.camera.video.pgwmk_2

import baseviewmodel.BaseViewModel
import com.google.gson.internal.pgwmc_2
import com.google.gson.reflect.TypeToken
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.cam.ui.video.customContentItem
import com.syderia.common.ext.DateTextFormatter
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.util.TimeFormatter
import com.syderia.common.ext.altitudeDisplay
import com.syderia.common.ext.hasWeatherData
import com.syderia.common.ext.latLngDisplay
import com.syderia.common.ext.locationText
import app.common.util.resString
import com.syderia.common.ext.weatherDescription
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.addressItem
import com.syderia.ui.edit.model.altitudeItem
import com.syderia.ui.edit.model.buildTimeWrapper
import com.syderia.ui.edit.model.customContentInfo
import com.syderia.ui.edit.model.emptyItemInfo
import com.syderia.ui.edit.model.isRemarkShown
import com.syderia.ui.edit.model.latLngItem
import com.syderia.ui.edit.model.mapItem
import com.syderia.ui.edit.model.remarkItem
import com.syderia.ui.edit.model.titleItem
import com.syderia.ui.edit.model.weatherItem
import com.syderia.widget.base.addressText
import com.syderia.widget.project.model.ProjectModel3

import kotlin.collections.unsigned.pgwmb_2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import visibility.isAddressVisible
import visibility.isAltitudeVisible
import visibility.isLatLngVisible
import visibility.isTimeVisible
import visibility.isWeatherVisible

class ProjectWatermarkViewModel3 : BaseViewModel<ProjectModel3>() {
    /**
     * Builds every item from one snapshot of the state, so a concurrent update does not mix old
     * and new values. The list starts with custom content and a placeholder, then title, time,
     * weather, address, latLng, altitude and remark, and ends with `customContentItem`.
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Computed once and used for both address and latLng whenever their text is empty.
        val newDefaultValue = com.google.gson.internal.pgwma_2.pgwmb()
        val uiState = uiState.value
        val addressText = addressText(uiState)
        val customContent = customContentInfo(uiState.customContent)
        val placeholder = emptyItemInfo()
        val title = uiState.data.title
        // The time item's data is the formatted text for the stored time type and time data, so
        // the editor shows text rather than the raw value.
        val time = WatermarkItemInfo(
            targetType = 0,
            switchType = uiState.time.switchType,
            isEditable = uiState.time.editable,
            defaultContent = resString(R.string.time),
            data = TimeFormatter.format(
                WatermarkTimeInfo(
                    uiState.time.timeType,
                    uiState.time.data,
                    false
                )
            )
        )
        val weather = WatermarkItemInfo(
            targetType = 2,
            switchType = uiState.weather.switchType,
            defaultContent = resString(R.string.weather),
            content = pgwmk_2.pgwma(uiState)
        )
        // Editable when there is address text, or when location is not available. For example,
        // location available with an empty address gives false, and location unavailable with an
        // empty address gives true.
        val address = WatermarkItemInfo(
            targetType = 1,
            switchType = uiState.location.addressSwitchType,
            isEditable = addressText.isNotEmpty() || !LocationAvailability.isAvailable(),
            defaultContent = resString(R.string.address),
            content = addressText.ifEmpty {
                newDefaultValue
            }
        )
        val latLng = WatermarkItemInfo(
            targetType = 3,
            switchType = uiState.location.latLngSwitchType,
            defaultContent = resString(R.string.lat_lng),
            content = pgwmb_2.pgwmb(uiState).ifEmpty {
                newDefaultValue
            }
        )

        // Altitude shows the `unknown` string instead of `newDefaultValue` when empty, which
        // matches the altitude row built in `refreshWatermarkInfo`.
        val altitude = WatermarkItemInfo(
            targetType = 4,
            switchType = uiState.location.altitudeSwitchType,
            content = pgwmh_2.pgwmc(uiState).ifEmpty {
                resString(R.string.unknown)
            },
            defaultContent = resString(R.string.altitude)
        )

        return arrayListOf(
            customContent, placeholder,
            title,
            time,
            weather,
            address,
            latLng,
            altitude,
            uiState.data.remark,
            customContentItem(uiState)
        )
    }

    /**
     * Only `altitudeSwitchType` is set on the location, so the other location switches keep the
     * wrapper's own defaults. The title starts with the project-records text and allows at most 6
     * input characters, while the remark starts empty and shows a hint.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<ProjectModel3>> {
        return MutableStateFlow(
            WatermarkUiState(
                location = WatermarkLocationInfoWrapper(altitudeSwitchType = 1),
                data = ProjectModel3(
                    title = WatermarkItemInfo(
                        content = resString(R.string.construction_project_records),
                        switchType = 2,
                        isEditable = true,
                        targetType = 7,
                        defaultContent = resString(R.string.title),
                        maxInputCharacters = 6
                    ),
                    remark = WatermarkItemInfo(
                        targetType = 5,
                        isEditable = true,
                        switchType = 1,
                        defaultContent = resString(R.string.remark),
                        hint = resString(R.string.input_remark_hint)
                    )
                )
            )
        )
    }

    /**
     * The anonymous `TypeToken` subclass keeps the generic argument `ProjectModel3`, so Gson can
     * build the nested title and remark items instead of plain maps. Gson returns null for null or
     * empty input and throws on malformed JSON.
     */
    override fun parseWatermarkInfo(watermarkJsonInfo: String): WatermarkUiState<ProjectModel3>? {
        return GsonProvider.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<ProjectModel3>>() {}.type
        )
    }

    /**
     * Writes the edited list back in a single `update`. `MutableStateFlow.update` may run the
     * lambda more than once under contention, so the lambda only derives values from its argument
     * and `dataList`.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        uiState.update { uiState ->
            val timeInfo = buildTimeWrapper(dataList, uiState)
            // Only the weather switch comes from the list, and the weather data already in the
            // state is kept.
            val weatherSwitch = weatherItem(dataList)
            // Title and remark are taken whole from the list into a new `ProjectModel3`. Location
            // data is recomputed from the state as it was before this copy.
            uiState.copy(
                time = timeInfo,
                weather = uiState.weather.copy(
                    switchType = weatherSwitch.switchType
                ),
                location = uiState.location.copy(
                    addressSwitchType = addressItem(dataList).switchType,
                    latLngSwitchType = latLngItem(dataList).switchType,
                    altitudeSwitchType = altitudeItem(dataList).switchType,
                    data = androidx.exifinterface.media.pgwma_2.pgwma(uiState, uiState.location.data)
                ),
                mapControl = MapControlInfo(showBubble = mapItem(dataList).switchType),
                data = ProjectModel3(
                    title = titleItem(dataList),
                    remark = remarkItem(dataList)
                )
            )
        }
        // This must run after the `update`, because the visibility checks in
        // `refreshWatermarkInfo` read the switch types that were just written. It passes the
        // stored location and weather data, so the rows are rebuilt without new input.
        refreshWatermarkInfo(uiState.value.location.data, uiState.value.weather.data)
    }

    /**
     * Rebuilds the rows shown on the watermark and stores them, together with the given weather
     * and the derived location, in one state copy.
     */
    override fun refreshWatermarkInfo(info: WatermarkLocationInfo, weatherInfo: WeatherInfo) {
        uiState.update { uiState ->
            val realInfo = pgwmc_2.pgwma(info)
            val timeInfo = uiState.time.data
            val newDefaultValue = com.google.gson.internal.pgwma_2.pgwmb()
            // Weather description prefixed with a bullet, or empty when there is no weather data
            val weatherText = if (weatherInfo.hasWeatherData()) {
                pgwmbv_2.pgwma("\u2022", weatherInfo.weatherDescription())
            } else {
                ""
            }
            // With both time and weather visible, the text is the date with weekday, then the
            // weather text, then two spaces and the hour and minute. With only weather visible, it
            // is just the weather text, which is empty when there is no weather data.
            val timeWeatherContent = buildString {
                if (isTimeVisible(uiState.time)) {
                    append(DateTextFormatter.format(timeInfo, "yyyy.MM.dd EEEE"))
                }
                if (isWeatherVisible(uiState.weather)) {
                    append(weatherText)
                }
                if (isTimeVisible(uiState.time)) {
                    append("  ")
                    append(DateTextFormatter.format(timeInfo, "HH:mm"))
                }
            }
            // Row order is time and weather, address, latLng, altitude, then remark. Each row
            // appears only when its own visibility check passes.
            val items = buildList {
                // When time is hidden and there is no weather text, no time row is added at all.
                if (timeWeatherContent.isNotEmpty()) {
                    add(
                        WatermarkInfo(
                            icon = R.drawable.ic_watermark_time,
                            data = timeWeatherContent
                        )
                    )
                }
                if (isAddressVisible(uiState.location)) {
                    val location = realInfo.locationText()
                    add(
                        WatermarkInfo(
                            icon = R.drawable.ic_watermark_location,
                            data = location.ifEmpty { newDefaultValue }
                        )
                    )
                }
                if (isLatLngVisible(uiState.location)) {
                    val latLng = realInfo.latLngDisplay()
                    add(
                        WatermarkInfo(
                            icon = R.drawable.ic_watermark_lat_and_lng,
                            data = latLng.ifEmpty { newDefaultValue }
                        )
                    )
                }

                if (isAltitudeVisible(uiState.location)) {
                    val altitude = realInfo.altitudeDisplay()
                    add(
                        WatermarkInfo(
                            icon = R.drawable.ic_watermark_altitude,
                            data = altitude.ifEmpty { resString(R.string.unknown) }
                        )
                    )
                }

                // The remark row is the only one with a title. An empty remark shows the tip text
                // rather than an empty row.
                if (uiState.data.remark.isRemarkShown()) {
                    val remarkTitle = resString(R.string.remark)
                    val remarkContent = uiState.data.remark.content.ifEmpty {
                        resString(R.string.remark_tips)
                    }
                    add(
                        WatermarkInfo(
                            icon = R.drawable.ic_remark,
                            data = remarkContent,
                            title = remarkTitle
                        )
                    )
                }
            }
            // The weather info is stored exactly as passed in. `updateWatermarkItems` later reads
            // it back from here when it calls this method again.
            uiState.copy(
                location = uiState.location.copy(
                    data = realInfo
                ),
                items = items,
                weather = uiState.weather.copy(
                    data = weatherInfo
                )
            )
        }
    }

}
