package app.watermark.edit

import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getResString
import app.watermark.helper.WatermarkUtils
import com.google.gson.internal.b_2
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.TimeWrapper
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.common.model.CommonModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import watermark.clean.LocationDataMerger
import watermark.clean.WatermarkMiscUtils
import watermark.clean.addressText
import watermark.clean.altitudeText
import watermark.clean.currentWatermarkItem
import watermark.clean.latLngText
import watermark.clean.weatherJson
import watermark.location.isAddressEnabled
import watermark.location.isAltitudeEnabled
import watermark.location.isLatLngEnabled

class CommonWatermarkViewModel : WatermarkUiBase<CommonModel>() {

    /**
     * Starting state has lat/lng and altitude switch 1 and time switch 2. It also has an editable
     * remark row with a localized title and hint.
     */
    override fun createMutableState(): StateFlow<WatermarkUiState<CommonModel>> {
        return MutableStateFlow(
            WatermarkUiState(
                location = WatermarkLocationInfoWrapper(latLngSwitchType = 1, altitudeSwitchType = 1),
                time = TimeWrapper(switchType = 2),
                data = CommonModel(
                    remark = WatermarkItemInfo(
                        title = getResString(R.string.remark),
                        viewType = 5,
                        editable = true,
                        hint = getResString(R.string.input_remark_hint)
                    )
                )
            )
        )
    }

    override fun buildState(json: String): WatermarkUiState<CommonModel> {
        // The token supplies the full generic type, so data is parsed as CommonModel.
        return GsonProvider.gson.fromJson(json, CommonStateToken().type)
    }

    override fun updateItems(items: List<WatermarkItemInfo>) {
        // Time, weather, location switches, map and remark are all rebuilt from the edited items
        // in one atomic update. The location data itself is merged from the existing state.
        uiStateFlow.update { state ->
            state.copy(
                time = WatermarkUtils.updateTimeFromItem(items, state),
                weather = WatermarkMiscUtils.copyWeatherWithSwitch(items, state.weather),
                location = state.location.copy(
                    data = LocationDataMerger.mergeLocation(state, state.location.data),
                    addressSwitchType = WatermarkUtils.findAddressItem(items).switchType,
                    latLngSwitchType = WatermarkUtils.findLatLngItem(items).switchType,
                    altitudeSwitchType = WatermarkUtils.findAltitudeItem(items).switchType
                ),
                mapInfo = MapControlInfo(WatermarkUtils.findMapItem(items).switchType),
                data = CommonModel(WatermarkUtils.findRemarkItem(items)),
            )
        }
        // Must run after the update, so the display list uses the new switch types.
        onLocationWeatherChanged(uiStateFlow.value.location.data, uiStateFlow.value.weather.data)
    }

    override fun onLocationWeatherChanged(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        // Rebuilds the display list from scratch in a fixed order: address, lat/lng, altitude,
        // then remark. Each row is added only when enabled.
        uiStateFlow.update { state ->
            val resolvedInfo = b_2.c(locationInfo)
            // An empty address or lat/lng shows the location status message. An empty altitude
            // shows the generic unknown string instead.
            val unknownStr = WatermarkUtils.getLocationStatusMessage()
            val dataList = buildList {
                if (state.location.isAddressEnabled) {
                    val address = b_2.e(resolvedInfo)
                    add(
                        WatermarkInfo(
                            image = R.drawable.ic_watermark_location,
                            text = if (address.isEmpty()) unknownStr else address
                        )
                    )
                }
                if (state.location.isLatLngEnabled) {
                    val latLng = b_2.f(resolvedInfo)
                    add(
                        WatermarkInfo(
                            image = R.drawable.ic_watermark_lat_and_lng,
                            text = if (latLng.isEmpty()) unknownStr else latLng
                        )
                    )
                }
                if (state.location.isAltitudeEnabled) {
                    val altitude = b_2.d(resolvedInfo)
                    add(
                        WatermarkInfo(
                            image = R.drawable.ic_watermark_altitude,
                            text = if (altitude.isEmpty()) getResString(R.string.unknown) else altitude
                        )
                    )
                }
                // A shown remark always carries its heading. Empty content is replaced by the tips
                // text.
                if (WatermarkUtils.isNotHidden(state.data.remark)) {
                    add(
                        WatermarkInfo(
                            image = R.drawable.ic_remark,
                            heading = getResString(R.string.remark),
                            text = state.data.remark.content.ifEmpty { getResString(R.string.remark_tips) }
                        )
                    )
                }
            }
            // Stores the resolved location, not the raw argument, together with the new weather.
            state.copy(
                location = state.location.copy(data = resolvedInfo),
                dataList = dataList,
                weather = state.weather.copy(data = info)
            )
        }
    }

    override fun getEditItems(): ArrayList<WatermarkItemInfo> {
        val unknownStr = WatermarkUtils.getLocationStatusMessage()
        val mState = uiStateFlow.value
        val address = mState.addressText()
        // The address row stays editable when text exists or location is unavailable. It is locked
        // only when location is available but no address was resolved. Empty texts fall back as in
        // the display list. Time is saved as JSON with its flag set to false.
        return arrayListOf(
            WatermarkUtils.createCustomContentItem(mState.customContent),
            WatermarkUtils.createLogoItem(),
            WatermarkItemInfo(
                switchType = mState.time.switchType,
                editable = mState.time.editable,
                text = WatermarkUtils.toJsonString(
                    WatermarkTimeInfo(mState.time.timeType, mState.time.data, false)
                ),
                title = getResString(R.string.time),
                viewType = 0
            ),
            WatermarkItemInfo(
                switchType = mState.weather.switchType,
                content = mState.weatherJson(),
                title = getResString(R.string.weather),
                viewType = 2
            ),
            WatermarkItemInfo(
                switchType = mState.location.addressSwitchType,
                content = address.ifEmpty { unknownStr },
                editable = address.isNotEmpty() || !LocationAvailability.isAvailable(),
                viewType = 1,
                title = getResString(R.string.address)
            ),
            WatermarkItemInfo(
                switchType = mState.location.latLngSwitchType,
                content = mState.latLngText().ifEmpty { unknownStr },
                viewType = 3,
                title = getResString(R.string.lat_lng)
            ),
            WatermarkItemInfo(
                switchType = mState.location.altitudeSwitchType,
                content = mState.altitudeText().ifEmpty { getResString(R.string.unknown) },
                viewType = 4,
                title = getResString(R.string.altitude)
            ),
            mState.data.remark,
            currentWatermarkItem(mState)
        )
    }
}
