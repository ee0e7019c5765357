/*
 * Backs the common watermark template with one WatermarkUiState<CommonModel> held in a state flow.
 * updateItems copies the switch type of each edited item into the matching part of the state. It
 * then rebuilds the displayed rows through onLocationWeatherChanged, which is also the path that
 * location and weather updates take. editItems goes the other way and turns the current state into
 * the list of editable items. buildState restores a saved state from JSON.
 */
package app.watermark.edit

import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getResString
import app.watermark.helper.WatermarkUtils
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
import app.watermark.format.decrypt
import app.watermark.format.formatLocation
import app.watermark.format.formatLocationAlt
import app.watermark.format.getAltitudeDesc
import app.watermark.format.getLatAndLngDesc
import app.watermark.format.getLocationDesc
import app.watermark.format.locationJson
import app.watermark.format.weatherJson
import app.watermark.helper.WatermarkUtils.Companion.toJsonString
import watermark.state.showAltitude
import watermark.state.showLatAndLng
import watermark.state.showLocation

class CommonWatermarkViewModel : WatermarkUiBase<CommonModel>() {

    /**
     * The default state sets lat/lng and altitude switch type 1 and time switch type 2, and adds
     * an editable remark item of type 5 with a prefix and a hint.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<CommonModel>> {
        return MutableStateFlow(
            WatermarkUiState(
                location = WatermarkLocationInfoWrapper(latLngSwitchType = 1, altitudeSwitchType = 1),
                time = TimeWrapper(switchType = 2),
                data = CommonModel(
                    remark = WatermarkItemInfo(
                        contentPrefix = getResString(R.string.remark),
                        itemType = 5,
                        editable = true,
                        hint = getResString(R.string.input_remark_hint)
                    )
                )
            )
        )
    }

    override fun buildState(json: String): WatermarkUiState<CommonModel> {
        // A plain class token would lose the CommonModel type argument to erasure, so the
        // TypeToken subclass supplies the whole generic type.
        return GsonProvider.gson.fromJson(json, CommonStateToken().type)
    }

    override fun updateItems(items: List<WatermarkItemInfo>) {
        // The finder names line up with the itemType values that editItems assigns: 1 address, 2
        // weather, 3 lat/lng, 4 altitude, 5 remark. A round trip through the editor therefore
        // writes each switch back to its own field.
        uiStateFlow.update { state ->
            state.copy(
                time = WatermarkUtils.updateTimeFromItem(items, state),
                weather = state.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(items).switchType),
                location = state.location.copy(
                    data = state.location.data,
                    addressSwitchType = WatermarkUtils.findItemTypeOne(items).switchType,
                    latLngSwitchType = WatermarkUtils.findItemTypeThree(items).switchType,
                    altitudeSwitchType = WatermarkUtils.findItemTypeFour(items).switchType
                ),
                map = MapControlInfo(WatermarkUtils.findItemTypeNine(items).switchType),
                data = CommonModel(WatermarkUtils.findItemTypeFive(items)),
            )
        }
        // This runs after the update and reads the new value, so the displayed rows follow the
        // switch types that were just stored.
        onLocationWeatherChanged(uiStateFlow.value.location.data, uiStateFlow.value.weather.data)
    }

    override fun onLocationWeatherChanged(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        // MutableStateFlow.update may run this lambda more than once under contention. Decoding
        // and the string lookups can therefore repeat, but only the final copy is stored.
        uiStateFlow.update { state ->
            val resolvedInfo = locationInfo.decrypt()
            val unknownStr = WatermarkUtils.getLocationStatusMessage()
            // Rows are added in the order address, lat/lng, altitude, remark, and each appears
            // only when its show check passes. Weather adds no row here, though its data is
            // stored.
            val dataList = buildList {
                if (state.location.showLocation()) {
                    val address = resolvedInfo.getLocationDesc()
                    add(
                        WatermarkInfo(
                            iconResId = R.drawable.ic_watermark_location,
                            content = if (address.isEmpty()) unknownStr else address
                        )
                    )
                }
                if (state.location.showLatAndLng()) {
                    val latLng = resolvedInfo.getLatAndLngDesc()
                    add(
                        WatermarkInfo(
                            iconResId = R.drawable.ic_watermark_lat_and_lng,
                            content = if (latLng.isEmpty()) unknownStr else latLng
                        )
                    )
                }
                if (state.location.showAltitude()) {
                    val altitude = resolvedInfo.getAltitudeDesc()
                    add(
                        WatermarkInfo(
                            iconResId = R.drawable.ic_watermark_altitude,
                            content = if (altitude.isEmpty()) getResString(R.string.unknown) else altitude
                        )
                    )
                }
                // The remark row appears unless the item is hidden. Empty remark text shows the
                // tips string, so the row is never blank.
                if (WatermarkUtils.isNotHidden(state.data.remark)) {
                    add(
                        WatermarkInfo(
                            iconResId = R.drawable.ic_remark,
                            title = getResString(R.string.remark),
                            content = state.data.remark.content.ifEmpty { getResString(R.string.remark_tips) }
                        )
                    )
                }
            }
            state.copy(
                location = state.location.copy(data = resolvedInfo),
                dataList = dataList,
                weather = state.weather.copy(data = info)
            )
        }
    }

    /**
     * The getter builds a fresh list from the current state snapshot on every read. The order is
     * custom content, logo, time 0, weather 2, address 1, lat/lng 3, altitude 4, remark, map.
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        val unknownStr = WatermarkUtils.getLocationStatusMessage()
        val mState = uiStateFlow.value
        val address = mState.formatLocationAlt()
        return arrayListOf(
            WatermarkUtils.createCustomContentItem(mState.customContent),
            WatermarkUtils.createLogoItem(),
            WatermarkItemInfo(
                switchType = mState.time.switchType,
                editable = mState.time.editable,
                extra = 
                    WatermarkTimeInfo(mState.time.timeType, mState.time.data, false).toJsonString()
                ,
                contentPrefix = getResString(R.string.time),
                itemType = 0
            ),
            WatermarkItemInfo(
                switchType = mState.weather.switchType,
                content = mState.weatherJson(),
                contentPrefix = getResString(R.string.weather),
                itemType = 2
            ),
            WatermarkItemInfo(
                switchType = mState.location.addressSwitchType,
                content = address.ifEmpty { unknownStr },
                editable = address.isNotEmpty() || !LocationAvailability.isAvailable(),
                itemType = 1,
                contentPrefix = getResString(R.string.address)
            ),
            WatermarkItemInfo(
                switchType = mState.location.latLngSwitchType,
                content = mState.formatLocation().ifEmpty { unknownStr },
                itemType = 3,
                contentPrefix = getResString(R.string.lat_lng)
            ),
            WatermarkItemInfo(
                switchType = mState.location.altitudeSwitchType,
                content = mState.locationJson().ifEmpty { getResString(R.string.unknown) },
                itemType = 4,
                contentPrefix = getResString(R.string.altitude)
            ),
            mState.data.remark,
            WatermarkUtils.createMapItem(mState.map.switchType)
        )
    }
}
