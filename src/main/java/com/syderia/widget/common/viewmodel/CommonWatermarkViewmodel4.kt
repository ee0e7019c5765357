/*
 * Keeps the watermark state for a layout with address, latitude/longitude, altitude and a remark
 * in a MutableStateFlow of WatermarkUiState. The user's edits come in through applyDataList, which
 * copies each item's switchType into the state. It then calls refreshInfo with the stored location
 * and weather, and refreshInfo rebuilds the pages list of visible entries. getWatermarkItems goes
 * the other way: it turns the current state into the ordered list of editable items.
 * parseWatermarkInfo restores a saved state from JSON, so a later applyDataList or refreshInfo
 * acts on that restored state.
 */
package com.syderia.widget.common.viewmodel

import androidx.appcompat.widget.altitudeText
import androidx.camera.video.weatherText
import androidx.exifinterface.media.mergeLocation

import com.google.gson.internal.LocationInfoCopier
import com.google.gson.internal.errorText
import com.google.gson.reflect.TypeToken
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.cam.ui.video.customContentItem
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.util.TimeFormatter
import com.syderia.common.ext.address
import com.syderia.common.ext.altitude
import com.syderia.common.ext.latLng
import app.common.util.stringRes
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.addressItem
import com.syderia.ui.edit.model.altitudeItem
import com.syderia.ui.edit.model.customItem
import com.syderia.ui.edit.model.emptyItem
import com.syderia.ui.edit.model.isRemarkVisible
import com.syderia.ui.edit.model.latLngItem
import com.syderia.ui.edit.model.mapItem
import com.syderia.ui.edit.model.remarkItem
import com.syderia.ui.edit.model.timeWrapper
import com.syderia.ui.edit.model.weatherItem
import com.syderia.widget.base.addressText
import com.syderia.widget.common.model.CommonModel

import kotlin.collections.unsigned.latLngText

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import viewmodel.WatermarkViewModel
import visibility.LocationVisibility

class CommonWatermarkViewmodel4 : WatermarkViewModel<CommonModel>() {

    /**
     * Only the lat/lng and altitude switch types (1), the weather switch type (2) and the remark
     * item are set here; every other field takes the defaults of WatermarkUiState. The remark uses
     * type 5, the same type that getWatermarkItems hands back as the state's remarkItem.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<CommonModel>> =
        MutableStateFlow(
            WatermarkUiState(
                location = WatermarkLocationInfoWrapper(
                    latLngSwitchType = 1,
                    altitudeSwitchType = 1
                ),
                weather = WeatherInfoWrapper(switchType = 2),
                data = CommonModel(
                    WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        type = 5,
                        title = stringRes(R.string.remark),
                        hint = stringRes(R.string.input_remark_hint)
                    )
                )
            )
        )

    override fun parseWatermarkInfo(watermarkJsonInfo: String): WatermarkUiState<CommonModel> {
        // The anonymous TypeToken subclass keeps the generic argument CommonModel at runtime. Gson
        // needs it to build the nested data model, because a plain class literal would lose it to
        // erasure.
        val token = object : TypeToken<WatermarkUiState<CommonModel>>() {}
        return GsonProvider.gson.fromJson(watermarkJsonInfo, token.type)
    }

    /**
     * Each switchType is read from the matching item in dataList, and data is rebuilt to hold only
     * the remark item from that list. Anything else in the old CommonModel is therefore not
     * carried over.
     */
    override fun applyDataList(dataList: List<WatermarkItemInfo>) {
        uiState.update { state ->
            state.copy(
                location = state.location.copy(
                    data = state.mergeLocation(state.location.data),
                    addressSwitchType = dataList.addressItem.switchType,
                    latLngSwitchType = dataList.latLngItem.switchType,
                    altitudeSwitchType = dataList.altitudeItem.switchType
                ),
                weather = state.weather.copy(
                    switchType = dataList.weatherItem.switchType
                ),
                time = dataList.timeWrapper(state),
                mapControl = MapControlInfo(switchType = dataList.mapItem.switchType),
                data = CommonModel(remarkItem = dataList.remarkItem)
            )
        }

        // This runs after the update has finished, so the visibility checks in refreshInfo read
        // the new switch types rather than the old ones.
        refreshInfo(uiState.value.location.data, uiState.value.weather.data)
    }

    /**
     * MutableStateFlow.update may run this lambda more than once if another write races it. The
     * lambda only builds values and returns a new state, so running it again gives the same
     * result.
     */
    override fun refreshInfo(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        uiState.update { state ->
            val locationInfo = LocationInfoCopier.copy(locationInfo)
            // Computed once and used as the fallback text for both the address and the lat/lng
            // entries when their text is empty.
            val errorText = errorText()
            // Entries currently shown on the watermark
            val newPages = buildList {
                // Pages are added in a fixed order: address, lat/lng, altitude, remark. Each entry
                // appears only when its visibility check passes, so the list can be empty.
                if (LocationVisibility.isAddressVisible(state.location)) {
                    val value = locationInfo.address().ifEmpty { errorText }
                    add(
                        WatermarkInfo(
                            iconRes = R.drawable.ic_watermark_location,
                            text = value
                        )
                    )
                }

                if (LocationVisibility.isLatLngVisible(state.location)) {
                    val value = locationInfo.latLng().ifEmpty { errorText }
                    add(
                        WatermarkInfo(
                            iconRes = R.drawable.ic_watermark_lat_and_lng,
                            text = value
                        )
                    )
                }
                if (LocationVisibility.isAltitudeVisible(state.location)) {
                    // Altitude falls back to the "unknown" string instead of the error text. For
                    // example, an empty altitude shows "unknown" while an empty address shows
                    // errorText.
                    val value = locationInfo.altitude().ifEmpty { stringRes(R.string.unknown) }
                    add(
                        WatermarkInfo(
                            iconRes = R.drawable.ic_watermark_altitude,
                            text = value
                        )
                    )
                }

                if (state.data.remarkItem.isRemarkVisible()) {
                    add(
                        WatermarkInfo(
                            iconRes = R.drawable.ic_remark,
                            text = state.data.remarkItem.content.ifEmpty {
                                // When the remark is visible but its content is empty, the tip
                                // string is shown in its place.
                                stringRes(R.string.remark_tips)
                            },
                            title = stringRes(R.string.remark)
                        )
                    )
                }
            }

            // Location data, pages and weather data are replaced together in one update, so
            // observers never see pages that disagree with the stored location.
            state.copy(
                location = state.location.copy(
                    data = locationInfo
                ),
                pages = newPages,
                weather = state.weather.copy(data = info)
            )
        }
    }

    /**
     * Reads uiState.value once, so every item in the list comes from the same state.
     */
    override fun getWatermarkItems(): ArrayList<WatermarkItemInfo> {
        val errorText = errorText()
        val currentState = uiState.value

        val addressText = currentState.addressText
        val customItem = currentState.customContent.customItem
        val separator = emptyItem()

        val weatherItem = WatermarkItemInfo(
            type = 2,
            title = stringRes(R.string.weather),
            text = currentState.weatherText,
            switchType = currentState.weather.switchType
        )

        val timeItem = WatermarkItemInfo(
            type = 0,
            title = stringRes(R.string.time),
            content = TimeFormatter.format(
                WatermarkTimeInfo(
                    timeType = currentState.time.timeType,
                    formater = currentState.time.data
                )
            ),
            switchType = currentState.time.switchType,
            editable = currentState.time.editable
        )

        // The address is editable when it has text or when location is not available. With an
        // empty address and location available, it shows errorText and is locked.
        val addressItem = WatermarkItemInfo(
            type = 1,
            title = stringRes(R.string.address),
            text = addressText.ifEmpty { errorText },
            switchType = currentState.location.addressSwitchType,
            editable = addressText.isNotEmpty() || !LocationAvailability.isAvailable()
        )

        val latLngText = currentState.latLngText
        val latLngItem = WatermarkItemInfo(
            type = 3,
            title = stringRes(R.string.lat_lng),
            text = latLngText.ifEmpty { errorText },
            switchType = currentState.location.latLngSwitchType
        )

        val altitudeText = currentState.altitudeText
        val altitudeItem = WatermarkItemInfo(
            type = 4,
            title = stringRes(R.string.altitude),
            text = altitudeText.ifEmpty { stringRes(R.string.unknown) },
            switchType = currentState.location.altitudeSwitchType
        )

        val remarkItem = currentState.data.remarkItem

        // The order is fixed: custom, separator, weather, time, address, lat/lng, altitude,
        // remark, then the custom content item.
        return arrayListOf(
            customItem,
            separator,
            weatherItem,
            timeItem,
            addressItem,
            latLngItem,
            altitudeItem,
            remarkItem,
            currentState.customContentItem
        )
    }
}
