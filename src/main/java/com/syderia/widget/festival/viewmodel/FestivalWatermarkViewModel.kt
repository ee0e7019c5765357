/*
 * Keeps the state for a festival watermark with a title item plus time, weather and address pages.
 * The constructor's title is used only to seed the title item in the initial state. applyDataList
 * copies the address, weather, time and map switch types from the edited list and leaves data, and
 * so the title item, as it is. refresh, onLocationChanged and onWeatherChanged all call
 * refreshInfo; each passes the stored value for whichever of location or weather did not change.
 * getWatermarkItems turns the current state back into the ordered list of editable items.
 */
package com.syderia.widget.festival.viewmodel

import androidx.camera.video.weatherText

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
import app.common.util.stringRes
import com.syderia.common.ext.weather
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.addressItem
import com.syderia.ui.edit.model.customItem
import com.syderia.ui.edit.model.emptyItem
import com.syderia.ui.edit.model.mapItem
import com.syderia.ui.edit.model.timeWrapper
import com.syderia.ui.edit.model.weatherItem
import com.syderia.widget.base.addressText
import com.syderia.widget.base.BaseWidgetViewModel
import com.syderia.widget.festival.model.FestivalModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import androidx.exifinterface.media.mergeLocation

import visibility.LocationVisibility

class FestivalWatermarkViewModel(title: String) : BaseWidgetViewModel<FestivalModel>() {

    @JvmField
    val title: String = title

    /**
     * Only data is set here; location, weather and time take the defaults of WatermarkUiState. The
     * title item has switchType 2 and type 7.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<FestivalModel>> =
        MutableStateFlow(
            WatermarkUiState(
                data = FestivalModel(
                    title = WatermarkItemInfo(
                        text = title,
                        switchType = 2,
                        type = 7,
                        title = stringRes(R.string.title)
                    )
                )
            )
        )

    override fun parseWatermarkInfo(watermarkJsonInfo: String): WatermarkUiState<FestivalModel> {
        // The TypeToken subclass keeps FestivalModel as a generic argument at runtime, which Gson
        // needs to build the nested data.
        val token = object : TypeToken<WatermarkUiState<FestivalModel>>() {}
        return GsonProvider.gson.fromJson(watermarkJsonInfo, token.type)
    }

    override fun applyDataList(dataList: List<WatermarkItemInfo>) {
        uiState.update { state ->
            state.copy(
                location = state.location.copy(
                    data = state.mergeLocation(state.location.data),
                    addressSwitchType = dataList.addressItem.switchType
                ),
                weather = state.weather.copy(
                    switchType = dataList.weatherItem.switchType
                ),
                time = dataList.timeWrapper(state),
                mapControl = MapControlInfo(
                    switchType = dataList.mapItem.switchType
                )
            )
        }

        // This is called after the update, so refreshInfo sees the switch types that were just
        // applied.
        refreshInfo(uiState.value.location.data, uiState.value.weather.data)
    }

    override fun refresh() {
        refreshInfo(uiState.value.location.data, uiState.value.weather.data)
    }

    override fun onLocationChanged(info: WatermarkLocationInfo) {
        refreshInfo(info, uiState.value.weather.data)
    }

    override fun onWeatherChanged(info: WeatherInfo) {
        refreshInfo(uiState.value.location.data, info)
    }

    /**
     * Both arguments may be null; they go straight to LocationInfoCopier.copy and the weather()
     * extension. Pages are built in the order time, weather, address, and each is added only if
     * its visibility check passes.
     */
    fun refreshInfo(locationInfo: WatermarkLocationInfo?, weatherInfo: WeatherInfo?) {
        uiState.update { state ->
            val locationInfo = LocationInfoCopier.copy(locationInfo)
            val errorText = errorText()
            // Entries currently shown on the watermark
            val newPages = buildList {
                // The time entry has no title and no fallback text; its text comes straight from
                // LocationVisibility.timeText.
                if (LocationVisibility.isTimeVisible(state.time)) {
                    add(
                        WatermarkInfo(
                            text = LocationVisibility.timeText(state.time)
                        )
                    )
                }

                if (LocationVisibility.isWeatherVisible(state.weather)) {
                    // Unlike the address, weather gets no fallback here, so whatever weather()
                    // returns for a missing weather value is shown as it is.
                    val value = weatherInfo.weather()
                    add(
                        WatermarkInfo(
                            text = value,
                            title = stringRes(R.string.weather)
                        )
                    )
                }

                if (LocationVisibility.isAddressVisible(state.location)) {

                    val value = locationInfo.address().ifEmpty { errorText }
                    add(
                        WatermarkInfo(
                            text = value,
                            title = stringRes(R.string.address)
                        )
                    )
                }
            }

            // The weather data is replaced by the argument even when it is null, so a null passed
            // in here is what the state keeps.
            state.copy(
                location = state.location.copy(
                    data = locationInfo
                ),
                pages = newPages,
                weather = state.weather.copy(
                    data = weatherInfo
                )
            )
        }
    }

    override fun getWatermarkItems(): ArrayList<WatermarkItemInfo> {
        val errorText = errorText()
        val currentState = uiState.value

        val addressText = currentState.addressText
        val customItem = currentState.customContent.customItem

        // A blank item placed second in the list, between the custom item and the title.
        val emptyItem = emptyItem()

        val weatherItem = WatermarkItemInfo(
            type = 2,
            title = stringRes(R.string.weather),
            text = currentState.weatherText,
            switchType = currentState.weather.switchType
        )

        // Editable when the address has text or location is not available. When location is
        // available but the address is empty, the item shows errorText and cannot be edited.
        val addressItem = WatermarkItemInfo(
            type = 1,
            title = stringRes(R.string.address),
            text = addressText.ifEmpty { errorText },
            switchType = currentState.location.addressSwitchType,
            editable = addressText.isNotEmpty() || !LocationAvailability.isAvailable()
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

        // Taken as stored in the state; applyDataList in this class does not change data, so this
        // item keeps its text and switchType.
        val title = currentState.data.title
        // The order is fixed: custom, blank, title, time, weather, address, custom content. Here
        // time comes before weather.
        return arrayListOf(
            customItem,
            emptyItem,
            title,
            timeItem,
            weatherItem,
            addressItem,
            currentState.customContentItem
        )
    }
}
