package clockin

import com.google.gson.internal.decrypt
import com.google.gson.internal.format
import com.google.gson.internal.getAltitudeDesc
import com.google.gson.internal.getDescription
import com.google.gson.internal.getLatAndLngDesc
import com.google.gson.internal.getLocationDesc
import com.google.gson.internal.isValid
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.TimeWrapper
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.clockin.model.ClockInModel
import app.common.util.LocationAvailability
import app.common.util.getString
import ext.createCustomContentItem
import ext.createLogoItem
import ext.findItemTypeFive
import ext.findItemTypeFour
import ext.findItemTypeOne
import ext.findItemTypeThree
import ext.findMapItem
import ext.isShown
import ext.locationStatusMessage
import ext.toJsonString
import ext.updateTimeFromItem
import formatter.copyWeatherInfoWithSwitchType
import formatter.createCurrentWatermarkItem
import formatter.formatLocation
import formatter.formatLocationAlt
import formatter.locationJson
import formatter.mergeLocationData
import formatter.weatherJson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import toggle.isOpen
import toggle.showAltitude
import toggle.showLatAndLng
import toggle.showLocation

/**
 * Same rows as LocationRemarkClockInState, plus a leading time row. Its text combines the date
 * and, when the weather switch is open, the weather description.
 */
class TimeLocationClockInState : ClockInStateBase() {
    override fun createMutableState(): StateFlow<WatermarkUiState<ClockInModel>> {
        val timeWrapper = TimeWrapper(switchType = 2)
        // Weather gets an explicit switch type here, unlike LocationRemarkClockInState.
        val weatherWrapper = WeatherInfoWrapper(switchType = 1)
        val locationInfoWrapper = WatermarkLocationInfoWrapper(
            addressSwitchType = 2,
            latLngSwitchType = 1,
            altitudeSwitchType = 1
        )
        // 备注信息
        val defaultRemark = WatermarkItemInfo(
            editable = true,
            type = 5,
            title = R.string.remark.getString(),
            hint = R.string.input_remark_hint.getString()
        )
        // The remark is item type 5, the same type updateItems reads back with findItemTypeFive.
        val defaultClockInModel = ClockInModel(defaultRemark)

        return MutableStateFlow(
            WatermarkUiState(
                location = locationInfoWrapper,
                weather = weatherWrapper,
                time = timeWrapper,
                data = defaultClockInModel
            )
        )
    }

    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        uiStateFlow.update { state ->
            val timeWrapper = dataList.updateTimeFromItem(state)
            val weatherWrapper = dataList.copyWeatherInfoWithSwitchType(state.weather)
            val location = state.location
            // Row switches come from the edit items of type 1 (address), 3 (lat/lng) and 4
            // (altitude), matching the types editItems emits.
            val addressSwitchType = dataList.findItemTypeOne().switchType
            val latLngSwitchType = dataList.findItemTypeThree().switchType
            val altitudeSwitchType = dataList.findItemTypeFour().switchType
            state.copy(
                location = location.copy(
                    data = mergeLocationData(state, state.location.data),
                    addressSwitchType = addressSwitchType,
                    latLngSwitchType = latLngSwitchType,
                    altitudeSwitchType = altitudeSwitchType
                ),
                weather = weatherWrapper,
                time = timeWrapper,
                mapControlInfo = MapControlInfo(dataList.findMapItem().switchType),
                data = ClockInModel(dataList.findItemTypeFive())
            )
        }
        // A second update rebuilds watermarkInfoList from the new switches. Between the two
        // updates the flow briefly holds new switches with the old list.
        updateLocationWeather(
            uiStateFlow.value.location.data,
            uiStateFlow.value.weather.data
        )
    }

    override fun updateLocationWeather(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        uiStateFlow.update { state ->
            val decryptedLocation = locationInfo.decrypt()
            // Read once so the address and lat/lng rows fall back to the same status text.
            val defaultLocationStatusMessage = locationStatusMessage

            val currentTime = uiStateFlow.value.time

            // 时间开关
            val timeStringBuilder = StringBuilder()
            // The date part is added only when the time switch is open, as yyyy.MM.dd followed by
            // the day name.
            if (currentTime.isOpen()) {
                timeStringBuilder.append(
                    currentTime.data.format("yyyy.MM.dd EEEE")
                )
            }
            // The weather part is appended after a '•' separator only when the weather switch is
            // open and info is valid. Invalid info adds nothing.
            if (state.weather.isOpen()) {
                timeStringBuilder.append(
                    if (
                        info.isValid()
                    ) {
                        "•" + info.getDescription()
                    } else {
                        ""
                    }
                )
            }
            // With time on and valid weather this gives date, day name, '•', description. With
            // time off it may still hold '•' plus weather, but no row below uses it then.
            val timeString = timeStringBuilder.toString()

            val watermarks = buildList {
                // The time row exists only when the time switch is open, so weather never appears
                // on its own.
                if (currentTime.isOpen()) {
                    add(
                        WatermarkInfo(
                            icon = R.drawable.ic_watermark_time,
                            content = timeString
                        )
                    )
                }

                // 地址开关
                if (state.location.showLocation()) {
                    add(
                        WatermarkInfo(
                            icon = R.drawable.ic_watermark_location,
                            content = decryptedLocation.getLocationDesc().ifEmpty {
                                defaultLocationStatusMessage
                            }
                        )
                    )
                }

                // 经纬度开关
                if (state.location.showLatAndLng()) {
                    add(
                        WatermarkInfo(
                            icon = R.drawable.ic_watermark_lat_and_lng,
                            content = decryptedLocation.getLatAndLngDesc().ifEmpty {
                                defaultLocationStatusMessage
                            }
                        )
                    )
                }

                // 海拔开关
                if (state.location.showAltitude()) {
                    add(
                        WatermarkInfo(
                            icon = R.drawable.ic_watermark_altitude,
                            content = decryptedLocation.getAltitudeDesc().ifEmpty {
                                // Altitude falls back to the generic unknown text, not to the
                                // location status message.
                                R.string.unknown.getString()
                            }
                        )
                    )
                }

                // 备注
                if (state.data.remark.isShown()) {
                    // Only the remark row carries a title. An empty remark shows the tips text
                    // instead.
                    val title = R.string.remark.getString()
                    add(
                        WatermarkInfo(
                            icon = R.drawable.ic_remark,
                            content = state.data.remark.content.ifEmpty {
                                R.string.remark_tips.getString()
                            },
                            title = title,
                        )
                    )
                }
            }

            // The list is replaced as a whole, and the new weather info is stored alongside the
            // decrypted location.
            state.copy(
                location = state.location.copy(
                    data = decryptedLocation
                ),
                watermarkInfoList = watermarks,
                weather = state.weather.copy(
                    data = info
                )
            )
        }
    }

    override val editItems: ArrayList<WatermarkItemInfo>
        get() {
            val defaultLocationStatusMessage = locationStatusMessage
            val uiState = uiStateFlow.value
            // Its emptiness also decides editability. The address is editable when it is known or
            // when location is unavailable. It is read-only only while location is available and
            // no address is formatted yet.
            val locationInfoString = uiState.formatLocationAlt()

            // Types run 0 (time), 2 (weather), 1 (address), 3 (lat/lng), 4 (altitude), 5 (remark),
            // between the custom content, logo and current-watermark items. updateItems reads
            // types 1, 3, 4 and 5 back.
            return arrayListOf(
                uiState.customContent.createCustomContentItem(),
                createLogoItem(),
                WatermarkItemInfo(
                    switchType = uiState.time.switchType,
                    editable = uiState.time.editable,
                    type = 0,
                    title = R.string.time.getString(),
                    extra = WatermarkTimeInfo(
                        uiState.time.timeType,
                        uiState.time.data,
                        false
                    ).toJsonString()
                ),
                WatermarkItemInfo(
                    content = uiState.weatherJson(),
                    switchType = uiState.weather.switchType,
                    type = 2,
                    title = R.string.weather.getString()
                ),
                WatermarkItemInfo(
                    content = locationInfoString.ifEmpty { defaultLocationStatusMessage },
                    switchType = uiState.location.addressSwitchType,
                    editable = locationInfoString.isNotEmpty() || !LocationAvailability.isAvailable(),
                    type = 1,
                    title = R.string.address.getString()
                ),
                WatermarkItemInfo(
                    content = uiState.formatLocation().ifEmpty {
                        defaultLocationStatusMessage
                    },
                    switchType = uiState.location.latLngSwitchType,
                    type = 3,
                    title = R.string.lat_lng.getString()
                ),
                WatermarkItemInfo(
                    content = uiState.locationJson().ifEmpty {
                        R.string.unknown.getString()
                    },
                    switchType = uiState.location.altitudeSwitchType,
                    type = 4,
                    title = R.string.altitude.getString()
                ),
                uiState.data.remark,
                uiState.createCurrentWatermarkItem()
            )
        }
}
