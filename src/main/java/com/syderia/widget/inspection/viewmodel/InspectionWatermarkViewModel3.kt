/*
 * Backs an inspection-patrol watermark editor: it builds the default state, turns the state into
 * an ordered list of editable items, folds edited items back into the state, and derives the
 * rendered text lines. State lives in the inherited uiState flow. buildItemList reads it;
 * updateItems writes switch settings and the InspectionModel3 fields back, then always calls
 * updateLocationAndWeather, which recomputes the content list from the fresh switches. The
 * itemType codes set when items are created are the keys updateItems uses to find them again, so
 * the two must stay in step.
 */
package com.syderia.widget.inspection.viewmodel

import androidx.appcompat.widget.pgwmh_2
import androidx.camera.video.pgwmk_2

import base.BaseWatermarkViewModel

import com.google.gson.reflect.TypeToken
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.cam.ui.video.customContentItem
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.util.TimeFormatter
import com.syderia.common.ext.formatAltitude
import com.syderia.common.ext.formatLatLng
import com.syderia.common.ext.formatWeather
import app.common.util.getResString
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.altitudeItem
import com.syderia.ui.edit.model.addressItem
import com.syderia.ui.edit.model.customItemOf
import com.syderia.ui.edit.model.isItemActive
import com.syderia.ui.edit.model.latLngItem
import com.syderia.ui.edit.model.mapItem
import com.syderia.ui.edit.model.placeholderItem
import com.syderia.ui.edit.model.remarkItem
import com.syderia.ui.edit.model.titleItem
import com.syderia.ui.edit.model.updatedTime
import com.syderia.ui.edit.model.weatherItem
import com.syderia.widget.base.addressText
import com.syderia.widget.inspection.model.InspectionModel3

import display.isAddressVisible
import display.isAltitudeVisible
import display.isLatLngVisible
import display.isTimeVisible
import display.isWeatherVisible
import display.timeText

import kotlin.collections.unsigned.pgwmb_2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The type argument InspectionModel3 ties the base class's uiState data to the title, inspector,
 * inspection-result and remark items.
 */
class InspectionWatermarkViewModel3 : BaseWatermarkViewModel<InspectionModel3>() {

    /**
     * Gson cannot recover a generic argument from a plain class, so the anonymous TypeToken
     * subclass carries the full WatermarkUiState<InspectionModel3> type. Malformed JSON makes Gson
     * throw rather than return a default state.
     */
    override fun parseWatermarkInfo(watermarkJsonInfo: String): WatermarkUiState<InspectionModel3> {
        return GsonProvider.gson.fromJson(
            watermarkJsonInfo, object : TypeToken<WatermarkUiState<InspectionModel3>>() {}.type
        )
    }

    override fun createInitialState(): MutableStateFlow<WatermarkUiState<InspectionModel3>> {
        // The title starts filled with the patrol name resource and switchType 2, while the remark
        // below starts with switchType 1.
        val title = WatermarkItemInfo(
            content = getResString(R.string.drowning_prevention_patrol),
            switchType = 2,
            itemType = 7,
            name = getResString(R.string.title),
        )
        // Inspector and inspection result are editable and get itemType 1003 and 1017, the codes
        // updateItems searches for with first. Changing a code here without changing it there
        // makes that lookup throw NoSuchElementException. Their remainingInputCount starts at 10
        // and 30.
        val data = com.syderia.widget.inspection.model.InspectionModel3(
            title = title,
            inspectionResult = WatermarkItemInfo(
                editable = true,
                itemType = 1017,
                name = getResString(R.string.inspection_result_2),
                hint = getResString(R.string.inspection_result_2_tips),
                remainingInputCount = 30,
            ),
            inspector = WatermarkItemInfo(
                editable = true,
                itemType = 1003,
                name = getResString(R.string.inspector_2),
                hint = getResString(R.string.inspector_tips_2),
                remainingInputCount = 10,
            ),
            remark = WatermarkItemInfo(
                switchType = 1,
                editable = true,
                itemType = 5,
                name = getResString(R.string.remark),
                hint = getResString(R.string.input_remark_hint),
            ),
        )
        // Only the lat/lng and altitude switches are set explicitly in the location wrapper; every
        // other part of the state takes its constructor defaults.
        return MutableStateFlow(
            WatermarkUiState(
                location = WatermarkLocationInfoWrapper(latLngSwitchType = 1, altitudeSwitchType = 1),
                data = data
            )
        )
    }

    /**
     * Rebuilds the list from the uiState snapshot at call time. The return order is fixed: custom,
     * placeholder, title, time, weather, inspector, result, address, lat/lng, altitude, remark,
     * then the custom-content item.
     */
    override fun buildItemList(): ArrayList<WatermarkItemInfo> {
        // 地址、经纬度为空时显示的文本
        val fallbackText = com.google.gson.internal.pgwma_2.pgwmb()
        val currentState = uiState.value
        val currentAddress = currentState.addressText()
        val customWatermarkItemInfo = currentState.customContent.customItemOf()
        val placeholderItemInfo = placeholderItem()
        val titleItemInfo = currentState.data.title
        // Time is rebuilt rather than stored as an item: its text comes from TimeFormatter applied
        // to the stored time type and data, and its switch and editable flags are copied from the
        // state.
        val timeItemInfo =
            WatermarkItemInfo(
                switchType = currentState.time.switchType,
                editable = currentState.time.editable,
                itemType = 0,
                name = getResString(R.string.time),
                timeContent = TimeFormatter.format(
                    WatermarkTimeInfo(currentState.time.timeType, currentState.time.data)
                ),
            )
        // The weather text comes from pgwmk_2.pgwma over the whole state, while its switch is
        // taken from the stored weather settings.
        val weatherItemInfo = WatermarkItemInfo(
            content = pgwmk_2.pgwma(currentState),
            switchType = currentState.weather.switchType,
            itemType = 2,
            name = getResString(R.string.weather),
        )

        val inspectorItem = currentState.data.inspector
        val inspectionResult = currentState.data.inspectionResult
        // Address is editable when there is an address, or when LocationAvailability reports no
        // location. For example, an empty address with location available gives content
        // fallbackText and editable false. The same empty address with location unavailable gives
        // editable true.
        val address = WatermarkItemInfo(
            content = currentAddress.ifEmpty { fallbackText },
            switchType = currentState.location.addressSwitchType,
            editable = currentAddress.isNotEmpty() || !LocationAvailability.isAvailable(),
            itemType = 1,
            name = getResString(R.string.inspection_address),
        )
        // The lat/lng text comes from pgwmb_2.pgwmb over the state and falls back to fallbackText
        // when empty; no editable flag is set here.
        val latLng = WatermarkItemInfo(
            content = pgwmb_2.pgwmb(currentState).ifEmpty { fallbackText },
            switchType = currentState.location.latLngSwitchType,
            itemType = 3,
            name = getResString(R.string.lat_lng),
        )
        // Altitude uses the unknown string instead of fallbackText when its text is empty.
        val altitude = WatermarkItemInfo(
            content = pgwmh_2.pgwmc(currentState).ifEmpty { getResString(R.string.unknown) },
            switchType = currentState.location.altitudeSwitchType,
            itemType = 4,
            name = getResString(R.string.altitude),
        )
        val remark = currentState.data.remark.copy(content = currentState.data.remark.content)
        return arrayListOf(
            customWatermarkItemInfo,
            placeholderItemInfo,
            titleItemInfo,
            timeItemInfo,
            weatherItemInfo,
            inspectorItem,
            inspectionResult,
            address,
            latLng,
            altitude,
            remark,
            currentState.customContentItem(),
        )
    }

    /**
     * Writes an edited list back into state in one atomic update, then derives display content
     * from the result.
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        uiState.update { previous ->
            val time = updatedTime(dataList, previous)

            // Only switch types are taken from the edited items for weather and location. Weather
            // data stays as before, and location data is replaced by
            // androidx.exifinterface.media.pgwma_2.pgwma over the previous state.
            val weather = previous.weather.copy(
                switchType = weatherItem(dataList).switchType,
            )
            val location = previous.location.copy(
                addressSwitchType = addressItem(dataList).switchType,
                latLngSwitchType = latLngItem(dataList).switchType,
                altitudeSwitchType = altitudeItem(dataList).switchType,
                data = androidx.exifinterface.media.pgwma_2.pgwma(previous, previous.location.data),
            )
            // Map control is rebuilt from the map item's switch type alone.
            val mapControl =
                MapControlInfo(mapItem(dataList).switchType)

            // InspectionModel3 is rebuilt entirely from dataList. Here first throws
            // NoSuchElementException if no item carries 1003 or 1017, so dataList must contain the
            // items buildItemList produced.
            previous.copy(
                time = time,
                weather = weather,
                location = location,
                mapControl = mapControl,
                data = InspectionModel3(
                    title = dataList.titleItem(),
                    remark = dataList.remarkItem(),
                    inspector = dataList.first { it.itemType == 1003 },
                    inspectionResult = dataList.first { it.itemType == 1017 },
                ),
            )
        }
        // This runs after the update so it reads the location and weather just written. Passing
        // that current data through rebuilds the content list against the new switch settings.
        updateLocationAndWeather(uiState.value.location.data, uiState.value.weather.data)
    }

    /**
     * Stores the given location and weather and regenerates the ordered text lines. The order is
     * time, weather, inspector, inspection result, address, lat/lng, altitude, remark, and each
     * line is added only when its visibility or active check passes.
     */
    override fun updateLocationAndWeather(
        locationInfo: WatermarkLocationInfo, info: WeatherInfo
    ) {
        uiState.update { previousState ->
            val locationInfoCopy = com.google.gson.internal.pgwmc_2.pgwma(locationInfo)
            // 经纬度为空时显示的文本
            val fallbackText = com.google.gson.internal.pgwma_2.pgwmb()
            // Only data is replaced, so switch types stay as updateItems set them; that is why the
            // visibility checks below can read previousState.location.
            val location = previousState.location.copy(
                data = locationInfoCopy,
            )
            val content = mutableListOf<WatermarkInfo>()
            // 添加当前时间
            if (previousState.time.isTimeVisible()) {
                content.add(
                    WatermarkInfo(content = previousState.time.timeText()),
                )
            }
            // 添加天气
            if (previousState.weather.isWeatherVisible()) {
                content.add(
                    WatermarkInfo(
                        content = info.formatWeather(),
                        title = getResString(R.string.weather),
                    )
                )
            }
            // Inspector and result fall back to their hint strings when empty, the same hints set
            // in createInitialState, so an active but blank field still renders a line.
            previousState.data.let { locationInfo ->
                // 添加巡检人
                if (locationInfo.inspector.isItemActive()) {
                    content.add(
                        WatermarkInfo(
                            content = locationInfo.inspector.content.ifEmpty { getResString(R.string.inspector_tips_2) },
                            title = getResString(R.string.inspector_2),
                        )
                    )
                }
                // 添加巡检结果
                if (locationInfo.inspectionResult.isItemActive()) {
                    content.add(
                        WatermarkInfo(
                            content = locationInfo.inspectionResult.content.ifEmpty { getResString(R.string.inspection_result_2_tips) },
                            title = getResString(R.string.inspection_result_2),
                        )
                    )
                }
            }
            // 添加位置信息
            if (previousState.location.isAddressVisible()) {
                // Address text comes from currentAddress() rather than from the passed
                // locationInfo.
                content.add(
                    WatermarkInfo(
                        content = currentAddress(),
                        title = getResString(R.string.inspection_address),
                    )
                )
            }
            if (previousState.location.isLatLngVisible()) {
                // Lat/lng and altitude are formatted from locationInfoCopy, the newly passed
                // location, with the same fallbacks buildItemList uses.
                content.add(
                    WatermarkInfo(
                        content = locationInfoCopy.formatLatLng()
                            .ifEmpty { fallbackText },
                        title = getResString(R.string.lat_lng),
                    )
                )
            }
            if (previousState.location.isAltitudeVisible()) {
                content.add(
                    WatermarkInfo(
                        content = locationInfoCopy.formatAltitude()
                            .ifEmpty { getResString(R.string.unknown) },
                        title = getResString(R.string.altitude),
                    )
                )
            }
            // 添加备注
            if (previousState.data.remark.isItemActive()) {
                // The remark falls back to remark_tips, not to input_remark_hint, the hint the
                // editor item carries.
                content.add(
                    WatermarkInfo(
                        content = previousState.data.remark.content.ifEmpty { getResString(R.string.remark_tips) },
                        title = getResString(R.string.remark),
                    )
                )
            }

            // The content is stored as a read-only list via toList. Weather data is replaced with
            // info in the same update as location, so both change together.
            previousState.copy(
                location = location,
                weather = previousState.weather.copy(
                    data = info,
                ),
                content = content.toList(),
            )
        }
    }
}
