/*
 * Holds and edits the state of a construction-record watermark: site title, construction content,
 * time, address, weather, latitude/longitude, altitude and remark. All state lives in the
 * inherited stateFlow. createDefaultState seeds it, and parseWatermarkInfo restores it from JSON.
 * getWatermarkItems turns the current snapshot into an editor list. updateWatermarkItems folds an
 * edited list back into the state and then calls updateLocationAndWeather, which rebuilds the
 * customContent entries from the switches that were just saved. That order matters: if
 * customContent were rebuilt before the switches changed, it would show the old visibility
 * choices.
 */
package com.syderia.widget.project.viewmodel

import androidx.appcompat.widget.pgwmh_2
import androidx.camera.video.pgwmk_2
import com.google.gson.internal.pgwmc_2
import com.google.gson.reflect.TypeToken
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.cam.ui.video.customContentItem
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.util.TimeFormatter
import com.syderia.common.ext.formatAddress
import com.syderia.common.ext.formatAltitude
import com.syderia.common.ext.formatLatLng
import com.syderia.common.ext.formatWeather
import app.common.util.getString
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.addressItem
import com.syderia.ui.edit.model.altitudeItem
import com.syderia.ui.edit.model.buildTime
import com.syderia.ui.edit.model.contentItem
import com.syderia.ui.edit.model.emptyItem
import com.syderia.ui.edit.model.isVisible
import com.syderia.ui.edit.model.latLngItem
import com.syderia.ui.edit.model.mapItem
import com.syderia.ui.edit.model.remarkItem
import com.syderia.ui.edit.model.titleItem
import com.syderia.ui.edit.model.weatherItem
import com.syderia.widget.base.addressText
import com.syderia.widget.project.model.ProjectModel2
import display.isAddressVisible
import display.isAltitudeVisible
import display.isLatLngVisible
import display.isTimeVisible
import display.isWeatherVisible
import display.timeText
import kotlin.collections.unsigned.pgwmb_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import viewmodel.BaseViewModel

/**
 * 工程施工记录水印ViewModel
 */
class ProjectWatermarkViewModel2 : BaseViewModel<ProjectModel2>() {

    /**
     * The anonymous TypeToken subclass keeps the generic argument ProjectModel2 at runtime, so
     * Gson builds a ProjectModel2 for data instead of a generic map.
     */
    override fun parseWatermarkInfo(watermarkJsonInfo: String): WatermarkUiState<ProjectModel2> {
        return GsonProvider.gson.fromJson(watermarkJsonInfo, object : TypeToken<WatermarkUiState<ProjectModel2>>() {}.type)
    }

    /**
     * Reads one stateFlow snapshot and builds the editor list in a fixed order. Custom content
     * comes first, then a spacer, title, construction content, time (itemType 0), address (1),
     * weather (2), lat/lng (3), altitude (4), remark and the custom content item. The address is
     * computed once and reused for both its text and its editable flag.
     */
    override fun getWatermarkItems(): ArrayList<WatermarkItemInfo> {
        val emptyText = com.google.gson.internal.pgwma_2.pgwmb()
        val state = stateFlow.value
        val address = state.addressText()
        // The address item is editable only when the address is non-empty or location is
        // unavailable. For example, with an empty address and location available, editable is
        // false and emptyText is shown. The altitude item falls back to the unknown string, not
        // emptyText.
        return arrayListOf(
            state.customContent.contentItem(),
            emptyItem(),
            state.data.title,
            state.data.projectContent,
            WatermarkItemInfo(
                switchType = state.time.switchType,
                editable = state.time.editable,
                itemType = 0,
                itemName = getString(R.string.time),
                displayContent = TimeFormatter.format(WatermarkTimeInfo(state.time.timeType, state.time.data))
            ),
            WatermarkItemInfo(
                address.ifEmpty { emptyText },
                state.location.addressSwitchType,
                address.isNotEmpty() || !LocationAvailability.isAvailable(),
                1,
                getString(R.string.address)
            ),
            WatermarkItemInfo(
                pgwmk_2.pgwma(state),
                state.weather.switchType,
                itemType = 2,
                itemName = getString(R.string.weather)
            ),
            WatermarkItemInfo(
                pgwmb_2.pgwmb(state).ifEmpty { emptyText },
                state.location.latLngSwitchType,
                itemType = 3,
                itemName = getString(R.string.lat_lng)
            ),
            WatermarkItemInfo(
                pgwmh_2.pgwmc(state).ifEmpty { getString(R.string.unknown) },
                state.location.altitudeSwitchType,
                itemType = 4,
                itemName = getString(R.string.altitude)
            ),
            state.data.remark,
            state.customContentItem()
        )
    }

    /**
     * Only data is set explicitly here; every other part of WatermarkUiState keeps its constructor
     * defaults. The title defaults to the take-photo-on-site text with switchType 2 and itemType
     * 7. Construction content uses itemType 1009, starts with switchType 1 and is capped at 30
     * characters. The remark is editable with itemType 5. updateWatermarkItems looks the
     * construction content up by the same 1009, so both values must stay equal.
     */
    override fun createDefaultState(): MutableStateFlow<WatermarkUiState<ProjectModel2>> {
        return MutableStateFlow(
            WatermarkUiState(
                data = ProjectModel2(
                    title = WatermarkItemInfo(
                        getString(R.string.take_photo_on_site),
                        2,
                        itemType = 7,
                        itemName = getString(R.string.title)
                    ),
                    projectContent = WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        itemType = 1009,
                        itemName = getString(R.string.construction_content),
                        itemContentHint = getString(R.string.construction_content_tips),
                        maxLength = 30
                    ),
                    remark = WatermarkItemInfo(
                        editable = true,
                        itemType = 5,
                        itemName = getString(R.string.remark),
                        itemContentHint = getString(R.string.input_remark_hint)
                    )
                )
            )
        )
    }

    /**
     * Copies each edited item's switch back into the matching part of the state, and rebuilds time
     * and location data from the list and the previous state. The construction content is taken
     * with first on itemType 1009, so a list without that item throws NoSuchElementException and
     * the state is left unchanged.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        // update may run this lambda more than once under concurrent writes, so it only derives
        // values from the state it is given.
        stateFlow.update { state ->
            state.copy(
                time = dataList.buildTime(state),
                weather = state.weather.copy(switchType = dataList.weatherItem().switchType),
                location = state.location.copy(
                    data = androidx.exifinterface.media.pgwma_2.pgwma(state, state.location.data),
                    addressSwitchType = dataList.addressItem().switchType,
                    latLngSwitchType = dataList.latLngItem().switchType,
                    altitudeSwitchType = dataList.altitudeItem().switchType
                ),
                mapControl = MapControlInfo(dataList.mapItem().switchType),
                data = ProjectModel2(
                    title = dataList.titleItem(),
                    // construction content item
                    projectContent = dataList.first { it.itemType == 1009 },
                    remark = dataList.remarkItem()
                )
            )
        }
        (stateFlow.value).run {
            // Runs after the update so the rebuild below sees the new switch types. The current
            // location and weather data are passed back in, which regenerates customContent
            // without fetching anything new.
            updateLocationAndWeather(location.data, weather.data)
        }
    }

    /**
     * Stores the given location and weather, and rebuilds customContent in display order: content,
     * time, address, weather, lat/lng, altitude, remark. An entry is added only when its
     * visibility check passes. For example, if only time and an empty remark are visible, the
     * result has two entries, and the remark shows the remark_tips text.
     */
    override fun updateLocationAndWeather(
        info: WatermarkLocationInfo,
        weatherInfo: WeatherInfo
    ) {
        stateFlow.update { state ->
            val copyInfo = pgwmc_2.pgwma(info)
            // Placeholder used when the address or lat/lng text formats to an empty string.
            val emptyContent = com.google.gson.internal.pgwma_2.pgwmb()
            state.copy(
                location = state.location.copy(copyInfo),
                customContent = buildList {
                    // Visibility and content come from the state already in the flow, so a call
                    // made before updateWatermarkItems saves new switches shows the old choices.
                    if (state.data.projectContent.isVisible()) {
                        add(
                            WatermarkInfo(
                                name = getString(R.string.construction_content),
                                detailContent = state.data.projectContent.content.ifEmpty {
                                    // An empty construction content shows its hint text rather
                                    // than a blank line.
                                    getString(R.string.construction_content_tips)
                                }
                            )
                        )
                    }
                    // The time text is taken from the current state; this method does not change
                    // time.
                    if (state.time.isTimeVisible()) {
                        add(
                            WatermarkInfo(
                                name = getString(R.string.time),
                                detailContent = state.time.timeText()
                            )
                        )
                    }
                    // The address is formatted from the incoming copy, not from the location
                    // stored before this call.
                    if (state.location.isAddressVisible()) {
                        add(
                            WatermarkInfo(
                                name = getString(R.string.address),
                                detailContent = copyInfo.formatAddress().ifEmpty { emptyContent }
                            )
                        )
                    }
                    // Weather text uses the weatherInfo argument, which is also what gets stored
                    // in state below.
                    if (state.weather.isWeatherVisible()) {
                        add(
                            WatermarkInfo(
                                name = getString(R.string.weather),
                                detailContent = weatherInfo.formatWeather()
                            )
                        )
                    }
                    // Lat/lng shares the address's empty placeholder.
                    if (state.location.isLatLngVisible()) {
                        add(
                            WatermarkInfo(
                                name = getString(R.string.lat_lng),
                                detailContent = copyInfo.formatLatLng().ifEmpty { emptyContent }
                            )
                        )
                    }
                    // Altitude uses its own fallback, matching the editor list in
                    // getWatermarkItems.
                    if (state.location.isAltitudeVisible()) {
                        add(
                            WatermarkInfo(
                                name = getString(R.string.altitude),
                                detailContent = copyInfo.formatAltitude().ifEmpty {
                                    // The unknown string replaces an empty formatted altitude.
                                    getString(R.string.unknown)
                                }
                            )
                        )
                    }
                    // The remark entry follows the same pattern as construction content: visible
                    // flag first, then a hint when the text is empty.
                    if (state.data.remark.isVisible()) {
                        add(
                            WatermarkInfo(
                                name = getString(R.string.remark),
                                detailContent = state.data.remark.content.ifEmpty {
                                    // The remark_tips text fills an empty remark.
                                    getString(R.string.remark_tips)
                                }
                            )
                        )
                    }
                },
                weather = state.weather.copy(weatherInfo)
            )
        }
    }
}
