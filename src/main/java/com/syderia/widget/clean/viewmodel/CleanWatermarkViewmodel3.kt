/*
 * Keeps the state for a cleaning watermark in the inherited stateFlow, which createInitialState
 * seeds with five preset text items. getWatermarkItems turns that state into a flat list of
 * editable items, and updateWatermarkItems writes an edited list back into it. After each write,
 * updateWatermarkItems calls updateLocationAndWeather, which stores the new location and weather
 * and rebuilds watermarkInfoList, the ordered label and text lines to be drawn. parseWatermarkInfo
 * rebuilds a whole state from JSON.
 */
package com.syderia.widget.clean.viewmodel

import androidx.appcompat.widget.pgwmh_2
import androidx.camera.video.pgwmk_2

import com.google.gson.reflect.TypeToken
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.cam.ui.video.toMapItem
import app.common.util.resString
import app.common.util.GsonProvider
import app.util.TimeFormatter
import app.common.util.LocationAvailability
import com.syderia.common.ext.toAltitudeText
import com.syderia.common.ext.toLatLngText
import com.syderia.common.ext.toWeatherText
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.createDefaultItem
import com.syderia.ui.edit.model.findAddressItem
import com.syderia.ui.edit.model.findAltitudeItem
import com.syderia.ui.edit.model.findLatLngItem
import com.syderia.ui.edit.model.findMapItem
import com.syderia.ui.edit.model.findQuestionRemarkItem
import com.syderia.ui.edit.model.findTitleItem
import com.syderia.ui.edit.model.findWeatherItem
import com.syderia.ui.edit.model.isShown
import com.syderia.ui.edit.model.toCustomContentItem
import com.syderia.ui.edit.model.toTimeWrapper
import com.syderia.widget.base.formatAddress
import com.syderia.widget.clean.model.CleanModel3

import kotlin.collections.unsigned.pgwmb_2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import viewmodelbase.BaseViewModel
import visibility.LocationVisibility

class CleanWatermarkViewmodel3 : BaseViewModel<CleanModel3>() {

    /**
     * Only the five items in CleanModel3 are seeded here (itemTypes 7, 5, 1014, 1015 and 1010),
     * and only the title item has preset content. Time, address, weather and position keep the
     * defaults of their own state fields. The CleanModel3 arguments are positional, so their order
     * must match its constructor. The named call in updateWatermarkItems does not depend on that
     * order.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<CleanModel3>> {
        return MutableStateFlow(
            WatermarkUiState(
                location = WatermarkLocationInfoWrapper(
                    latLngSwitchType = 1,
                    altitudeSwitchType = 1,
                ),
                data = CleanModel3(
                    WatermarkItemInfo(
                        content = R.string.daily_cleaning.resString(),
                        switchType = 2,
                        editable = true,
                        itemType = 7,
                        label = R.string.title.resString(),
                        hintText = R.string.input_title_hint.resString(),
                        maxTextLength = 10
                    ),
                    WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        itemType = 5,
                        label = R.string.question_remark.resString(),
                        hintText = R.string.question_remark_tip.resString()
                    ),
                    WatermarkItemInfo(
                        editable = true,
                        itemType = 1014,
                        label = R.string.clean_area.resString(),
                        hintText = R.string.clean_area_tip.resString(),
                        maxTextLength = 20,
                    ),
                    WatermarkItemInfo(
                        editable = true,
                        itemType = 1015,
                        label = R.string.clean_content.resString(),
                        hintText = R.string.clean_content_tip.resString(),
                        maxTextLength = 30,
                    ),
                    WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        itemType = 1010,
                        label = R.string.company_name.resString(),
                        hintText = R.string.company_name_tips.resString(),
                        maxTextLength = 20
                    ),
                )
            )
        )
    }

    /**
     * Builds a new list on every call from the current state snapshot. The time, address, weather,
     * lat/lng and altitude items are made fresh here, while the title, clean area, clean content,
     * organization and remark items are passed through as stored.
     */
    override fun getWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Read once and used as the fallback text for both the address and the lat/lng items when
        // their own text is empty.
        val placeholderText = com.google.gson.internal.pgwma_2.pgwmb()
        val state = stateFlow.value

        val address = state.formatAddress()
        val top = state.data.title
        val timeItem = WatermarkItemInfo(
            switchType = state.time.switchType,
            editable = state.time.editable,
            itemType = 0,
            label = R.string.time.resString(),
            defaultContent = TimeFormatter.format(WatermarkTimeInfo(state.time.timeType, state.time.data)),
        )

        val cleanAreaItem = state.data.cleanArea
        val cleanContentItem = state.data.cleanContent

        // Editable depends on two inputs. A non-empty address gives true. An empty address while
        // LocationAvailability.isAvailable() is true gives false. An empty address while location
        // is unavailable gives true.
        val addressItem = WatermarkItemInfo(
            content = address.ifEmpty { placeholderText },
            switchType = state.location.addressSwitchType,
            editable = address.isNotEmpty() || !LocationAvailability.isAvailable(),
            itemType = 1,
            label = R.string.address.resString()
        )
        val weatherItem = WatermarkItemInfo(
            content = pgwmk_2.pgwma(state),
            switchType = state.weather.switchType,
            itemType = 2,
            label = R.string.weather.resString()
        )
        val latLngItem = WatermarkItemInfo(
            content = pgwmb_2.pgwmb(state).ifEmpty { placeholderText },
            switchType = state.location.latLngSwitchType,
            itemType = 3,
            label = R.string.lat_lng.resString()
        )
        // Unlike address and lat/lng, an empty altitude falls back to the unknown string, not
        // placeholderText.
        val altitudeItem = WatermarkItemInfo(
            content = pgwmh_2.pgwmc(state).ifEmpty { R.string.unknown.resString() },
            switchType = state.location.altitudeSwitchType,
            itemType = 4,
            label = R.string.altitude.resString()
        )
        val organization = state.data.organization
        val question = state.data.questionRemark

        // The order here is the order the editor receives. updateWatermarkItems finds the three
        // clean items by itemType rather than by position.
        return arrayListOf<WatermarkItemInfo>(
            state.customContent.toCustomContentItem(),
            createDefaultItem(),
            top,
            timeItem,
            cleanAreaItem,
            cleanContentItem,
            addressItem,
            weatherItem,
            latLngItem,
            altitudeItem,
            organization,
            question,
            state.toMapItem()
        )

    }

    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        // dataList must hold one item with each of the itemTypes 1010, 1014 and 1015. If one is
        // missing, first throws NoSuchElementException and the state is left unchanged.
        stateFlow.update { uiState ->

            val timeData = dataList.toTimeWrapper(uiState)

            // Only the switch is taken from the edited list. The stored weather data is kept as it
            // was.
            val weatherData = uiState.weather.copy(
                switchType = dataList.findWeatherItem().switchType
            )

            // The location data is recomputed from the previous state and its stored data. The
            // three switches come from the edited list.
            val locationData = uiState.location.copy(
                data = androidx.exifinterface.media.pgwma_2.pgwma(uiState, uiState.location.data),
                addressSwitchType = dataList.findAddressItem().switchType,
                latLngSwitchType = dataList.findLatLngItem().switchType,
                altitudeSwitchType = dataList.findAltitudeItem().switchType,
            )
            val mapControlInfo = MapControlInfo(dataList.findMapItem().switchType)

            // 1010: company name, 1015: clean content, 1014: clean area
            uiState.copy(
                time = timeData,
                weather = weatherData,
                mapControlInfo = mapControlInfo,
                location = locationData,
                data = CleanModel3(
                    title = dataList.findTitleItem(),
                    organization = dataList.first { it.itemType == 1010 },
                    questionRemark = dataList.findQuestionRemarkItem(),
                    cleanContent = dataList.first { it.itemType == 1015 },
                    cleanArea = dataList.first { it.itemType == 1014 },
                ),
            )

        }.run {
            // Runs after update has returned, so stateFlow.value already holds the location and
            // weather just written. Without this call, watermarkInfoList would still reflect the
            // old switches and contents.
            updateLocationAndWeather(
                stateFlow.value.location.data,
                stateFlow.value.weather.data
            )
        }
    }

    /**
     * Replaces the stored location with the result of pgwmc_2.pgwma(locationInfo) and the stored
     * weather with info. The visible lines are rebuilt in a fixed order: time, clean area, clean
     * content, address, weather, lat/lng, altitude, remark.
     */
    override fun updateLocationAndWeather(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        // MutableStateFlow.update may run this lambda more than once if another write lands first.
        // For that reason it reads only oldData and the parameters.
        stateFlow.update { oldData ->
            val location = com.google.gson.internal.pgwmc_2.pgwma(locationInfo)
            val placeholderText = com.google.gson.internal.pgwma_2.pgwmb()

            oldData.copy(
                location = oldData.location.copy(
                    data = location,
                ),
                watermarkInfoList = buildList {
                    // The time line is added without a label, only its text.
                    if (LocationVisibility.isTimeShown(oldData.time)) {
                        add(
                            WatermarkInfo(
                                context = LocationVisibility.getTimeText(oldData.time),
                            )
                        )
                    }
                    // A shown but empty clean area still produces a line, with the tip string as
                    // its text. The clean content and remark lines below follow the same rule.
                    if (oldData.data.cleanArea.isShown()) {
                        add(
                            WatermarkInfo(
                                label = R.string.clean_area.resString(),
                                context = oldData.data.cleanArea.content.ifEmpty {
                                    R.string.clean_area_tip.resString()
                                }
                            )
                        )
                    }
                    if (oldData.data.cleanContent.isShown()) {
                        add(
                            WatermarkInfo(
                                label = R.string.clean_content.resString(),
                                context = oldData.data.cleanContent.content.ifEmpty {
                                    R.string.clean_content_tip.resString()
                                }
                            )
                        )
                    }
                    if (LocationVisibility.isAddressShown(oldData.location)) {
                        add(
                            WatermarkInfo(
                                label = R.string.address.resString(),
                                context = getAddressText(),
                            )
                        )
                    }

                    // Visibility comes from the old weather state, but the text comes from the new
                    // info argument. This lets fresh weather show at once.
                    if (LocationVisibility.isWeatherShown(oldData.weather)) {
                        add(
                            WatermarkInfo(
                                label = R.string.weather.resString(),
                                context = info.toWeatherText()
                            )
                        )
                    }

                    // Uses the converted location from this call, not oldData.location.data, so
                    // the text matches what is being stored.
                    if (LocationVisibility.isLatLngShown(oldData.location)) {
                        add(
                            WatermarkInfo(
                                label = R.string.lat_lng.resString(),
                                context = location.toLatLngText().ifEmpty { placeholderText }
                            )
                        )
                    }

                    if (LocationVisibility.isAltitudeShown(oldData.location)) {
                        add(
                            WatermarkInfo(
                                label = R.string.altitude.resString(),
                                context = location.toAltitudeText()
                                    .ifEmpty { R.string.unknown.resString() }
                            )
                        )
                    }
                    // The line is labelled with the remark string, while the editor item uses the
                    // question_remark label.
                    if (oldData.data.questionRemark.isShown()) {
                        add(
                            WatermarkInfo(
                                label = R.string.remark.resString(),
                                context = oldData.data.questionRemark.content.ifEmpty {
                                    R.string.remark_tips.resString()
                                }
                            )
                        )
                    }
                },
                weather = oldData.weather.copy(
                    data = info,
                ),
            )
        }
    }

    override fun parseWatermarkInfo(watermarkJsonInfo: String): WatermarkUiState<CleanModel3> {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
        // CleanModel3 for data instead of a raw map.
        val token = object : TypeToken<WatermarkUiState<CleanModel3>>() {}.type
        return GsonProvider.gson.fromJson(watermarkJsonInfo, token)
    }

}
