/*
 * Clock-in state like LocationRemarkClockInState, but with a leading time line. createMutableState
 * also seeds a weather switch. updateLocationWeather first joins the formatted date and, when
 * valid, the weather description into one string, then adds the location and remark lines.
 * updateItems copies the editor's switches back and rebuilds the lines. editItems exposes the same
 * nine editor entries.
 */
package clockin

import app.watermark.format.decrypt
import app.watermark.helper.WatermarkUtils
import app.common.state.CoreUtils
import java.util.Date
import watermark.state.hasTime
import watermark.state.hasWeather
import app.watermark.format.getAltitudeDesc
import app.watermark.format.getDescription
import app.watermark.format.getLatAndLngDesc
import app.watermark.format.getLocationDesc
import app.watermark.format.isValid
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
import watermark.state.isShown
import app.watermark.helper.WatermarkUtils.Companion.toJsonString
import app.watermark.format.formatLocation
import app.watermark.format.formatLocationAlt
import app.watermark.format.locationJson
import app.watermark.format.weatherJson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import watermark.state.showAltitude
import watermark.state.showLatAndLng
import watermark.state.showLocation

class TimeLocationClockInState : ClockInStateBase() {
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<ClockInModel>> {
        // Switch types are seeded per part; weather gets an explicit WeatherInfoWrapper here, and
        // that wrapper is what state.weather.hasWeather() reads later.
        val timeWrapper = TimeWrapper(switchType = 2)
        val weatherWrapper = WeatherInfoWrapper(switchType = 1)
        val locationInfoWrapper = WatermarkLocationInfoWrapper(
            addressSwitchType = 2,
            latLngSwitchType = 1,
            altitudeSwitchType = 1
        )
        // 备注信息
        val defaultRemark = WatermarkItemInfo(
            editable = true,
            itemType = 5,
            contentPrefix = R.string.remark.getString(),
            hint = R.string.input_remark_hint.getString()
        )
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
        // update may rerun this lambda when writes race, so it only derives a copy. Fields not
        // named in copy, including the old dataList, carry over until the rebuild below.
        uiStateFlow.update { state ->
            val timeWrapper = WatermarkUtils.updateTimeFromItem(dataList, state)
            // Weather keeps its stored data; only its switch type is taken from the edited list,
            // which decides whether weather text joins the time line.
            val weatherWrapper = state.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(dataList).switchType)
            val location = state.location
            val addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType
            val latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType
            val altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType
            // Remark and map visibility are replaced outright from the edited list; location data
            // stays as stored.
            state.copy(
                location = location.copy(
                    data = state.location.data,
                    addressSwitchType = addressSwitchType,
                    latLngSwitchType = latLngSwitchType,
                    altitudeSwitchType = altitudeSwitchType
                ),
                weather = weatherWrapper,
                time = timeWrapper,
                map = MapControlInfo(WatermarkUtils.findItemTypeNine(dataList).switchType),
                data = ClockInModel(WatermarkUtils.findItemTypeFive(dataList))
            )
        }
        // Rebuild the watermark lines so the new switches take effect; without this call dataList
        // would keep the lines for the old settings.
        updateLocationWeather(
            uiStateFlow.value.location.data,
            uiStateFlow.value.weather.data
        )
    }

    override fun updateLocationWeather(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        // The time line is computed before the list, but it is only displayed when hasTime()
        // holds. Weather text alone therefore never shows, even with the weather switch on.
        uiStateFlow.update { state ->
            val decryptedLocation = locationInfo.decrypt()
            val defaultLocationStatusMessage = WatermarkUtils.getLocationStatusMessage()

            val currentTime = state.time

            // 时间开关
            val timeStringBuilder = StringBuilder()
            // currentTime.data goes to Date as milliseconds since the epoch and is formatted with
            // the pattern yyyy.MM.dd EEEE.
            if (currentTime.hasTime()) {
                timeStringBuilder.append(
                    CoreUtils.formatDate(Date(currentTime.data), "yyyy.MM.dd EEEE")
                )
            }
            // The bullet and description depend on the passed info, not the stored weather. An
            // invalid reading leaves the date alone, with no trailing bullet. Example: time and
            // weather on with valid info gives <date>•<description>; with invalid info, just
            // <date>; with time off, the string is built but unused.
            if (state.weather.hasWeather()) {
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
            val timeString = timeStringBuilder.toString()

            val watermarks = buildList {
                // The time line comes first and has no title; the location lines and the remark
                // follow with the same order and fallbacks as in LocationRemarkClockInState.
                if (currentTime.hasTime()) {
                    add(
                        WatermarkInfo(
                            iconResId = R.drawable.ic_watermark_time,
                            content = timeString
                        )
                    )
                }

                // 地址开关
                if (state.location.showLocation()) {
                    add(
                        WatermarkInfo(
                            iconResId = R.drawable.ic_watermark_location,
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
                            iconResId = R.drawable.ic_watermark_lat_and_lng,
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
                            iconResId = R.drawable.ic_watermark_altitude,
                            content = decryptedLocation.getAltitudeDesc().ifEmpty {
                                // Altitude uses the unknown string rather than the status message
                                // when empty.
                                R.string.unknown.getString()
                            }
                        )
                    )
                }

                // 备注
                if (state.data.remark.isShown()) {
                    // Only the remark line is given a title; an empty remark shows remark_tips
                    // instead.
                    val title = R.string.remark.getString()
                    add(
                        WatermarkInfo(
                            iconResId = R.drawable.ic_remark,
                            content = state.data.remark.content.ifEmpty {
                                R.string.remark_tips.getString()
                            },
                            title = title,
                        )
                    )
                }
            }

            // The incoming location is stored decrypted and the incoming weather replaces the
            // stored one; the hooks that pass state values back reuse these.
            state.copy(
                location = state.location.copy(
                    data = decryptedLocation
                ),
                dataList = watermarks,
                weather = state.weather.copy(
                    data = info
                )
            )
        }
    }

    override val editItems: ArrayList<WatermarkItemInfo>
        get() {
            // Built fresh from the current state on every read, as nine entries in a fixed order
            // ending with the remark and map items.
            val defaultLocationStatusMessage = WatermarkUtils.getLocationStatusMessage()
            val uiState = uiStateFlow.value
            val locationInfoString = uiState.formatLocationAlt()

            // The address entry uses the formatLocationAlt text read once above. It is editable
            // when that text is non-empty or LocationAvailability reports unavailable, so it is
            // locked only while location is available but no address exists. The time extra holds
            // WatermarkTimeInfo as JSON, and the remark entry is the object stored in state.
            return arrayListOf(
                WatermarkUtils.createCustomContentItem(uiState.customContent),
                WatermarkUtils.createLogoItem(),
                WatermarkItemInfo(
                    switchType = uiState.time.switchType,
                    editable = uiState.time.editable,
                    itemType = 0,
                    contentPrefix = R.string.time.getString(),
                    extra = WatermarkTimeInfo(
                        uiState.time.timeType,
                        uiState.time.data,
                        false
                    ).toJsonString()
                ),
                WatermarkItemInfo(
                    content = uiState.weatherJson(),
                    switchType = uiState.weather.switchType,
                    itemType = 2,
                    contentPrefix = R.string.weather.getString()
                ),
                WatermarkItemInfo(
                    content = locationInfoString.ifEmpty { defaultLocationStatusMessage },
                    switchType = uiState.location.addressSwitchType,
                    editable = locationInfoString.isNotEmpty() || !LocationAvailability.isAvailable(),
                    itemType = 1,
                    contentPrefix = R.string.address.getString()
                ),
                WatermarkItemInfo(
                    content = uiState.formatLocation().ifEmpty {
                        defaultLocationStatusMessage
                    },
                    switchType = uiState.location.latLngSwitchType,
                    itemType = 3,
                    contentPrefix = R.string.lat_lng.getString()
                ),
                WatermarkItemInfo(
                    content = uiState.locationJson().ifEmpty {
                        // Altitude falls back to the unknown string when locationJson() is empty.
                        R.string.unknown.getString()
                    },
                    switchType = uiState.location.altitudeSwitchType,
                    itemType = 4,
                    contentPrefix = R.string.altitude.getString()
                ),
                uiState.data.remark,
                WatermarkUtils.createMapItem(uiState.map.switchType)
            )
        }
}
