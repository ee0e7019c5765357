/*
 * Drives the editor and preview for a watermark that carries contract details, a remark, time,
 * weather, address, coordinates, altitude and a map switch. editItems turns the current
 * uiStateFlow value into the ordered rows the editor shows. updateItems writes the edited rows
 * back into the state by matching each row's itemType and then calls onLocationWeatherChanged.
 * That method decrypts the location, builds the visible watermark lines from the switches and
 * stores them together with the location and weather. Edits and location or weather refreshes
 * therefore all end in the same rebuild of dataList.
 */
package app.watermark.edit

import app.common.state.ValueFactory
import com.google.gson.reflect.TypeToken
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString2
import app.watermark.format.decrypt
import app.watermark.format.getAltitudeDesc
import app.watermark.format.getLatAndLngDesc
import app.watermark.format.getLocationDesc
import app.watermark.helper.WatermarkUtils
import collection.WatermarkInfoList
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.common.model.CommonModel2
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import app.watermark.format.formatLocation
import app.watermark.format.formatLocationAlt
import app.watermark.format.locationJson
import app.watermark.format.weatherJson
import app.watermark.helper.WatermarkUtils.Companion.toJsonString
import kotlinx.coroutines.flow.MutableStateFlow
import watermark.state.isShown
import watermark.state.showAltitude
import watermark.state.showLatAndLng
import watermark.state.showLocation

class ContractWatermarkViewModel:
        WatermarkUiBase<CommonModel2>() {

    /**
     * The rows are recomputed from the flow's current value on every read, so they always reflect
     * the latest state. The item types 0 time, 1 address, 2 weather, 3 lat/lng and 4 altitude are
     * the numbers updateItems uses to find each row again.
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        val locationMessage = WatermarkUtils.getLocationStatusMessage()
        val state = uiStateFlow.value
        val location = state.formatLocationAlt()

        // The array order is the order the editor shows. Of the location rows, only the address
        // can be editable. An empty address or lat/lng falls back to the location status message,
        // while an empty altitude falls back to the unknown string.
        val items = arrayOf(
            WatermarkUtils.createCustomContentItem(state.customContent),
            WatermarkUtils.createLogoItem(),
            WatermarkItemInfo("", state.time.switchType, state.time.editable, 0,
                getString2(R.string.time), "", 0,
                WatermarkTimeInfo(state.time.timeType, state.time.data, false).toJsonString()),
            state.data.contract,
            WatermarkItemInfo(state.weatherJson(), state.weather.switchType, false, 2,
                getString2(R.string.weather), "" , 0),
            // the address stays editable while no address is known only if location is not available
            WatermarkItemInfo(location.ifEmpty {
                locationMessage }, state.location.addressSwitchType,
                location.isNotEmpty() || !LocationAvailability.isAvailable(), 1,
                getString2(R.string.address), "" , 0 ),
            WatermarkItemInfo(state.formatLocation().ifEmpty { locationMessage },
                state.location.latLngSwitchType, false, 3, 
                getString2(R.string.lat_lng), "" , 0 ),
            WatermarkItemInfo(state.locationJson().ifEmpty { getString2(R.string.unknown) },
                state.location.altitudeSwitchType, false, 4,
                getString2(R.string.altitude), "", 0 ),
            state.data.remark,
            WatermarkUtils.createMapItem(state.map.switchType)
            )
        return arrayListOf(*items)
    }

    /**
     * This is the state used when nothing is restored. The lat/lng, altitude and weather switch
     * types start at 1. The contract row (type 6) starts at switch type 0 and the remark row (type
     * 5) at 1, and both are editable and carry their hint texts.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<CommonModel2>> {
        return ValueFactory.wrapValue(
            WatermarkUiState(
                location = WatermarkLocationInfoWrapper(
                    latLngSwitchType = 1,
                    altitudeSwitchType = 1
                ),
                weather = WeatherInfoWrapper(switchType = 1),
                data = CommonModel2(
                    WatermarkItemInfo("", 0, true, 6,
                        getString2(R.string.contract_information), getString2(R.string.contract_information_tip), 20),
                    WatermarkItemInfo("", 1, true, 5,
                        getString2(R.string.remark), getString2(R.string.input_remark_hint), 0),
                )
            )
        )
    }

    override fun buildState(json: String): WatermarkUiState<CommonModel2> {
        // The anonymous TypeToken subclass keeps the generic argument CommonModel2 at runtime, so
        // Gson builds the contract and remark rows as that type instead of a plain map.
        return GsonProvider.gson.fromJson(json, object : TypeToken<WatermarkUiState<CommonModel2>>() {}.type)
    }

    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        // Only switch types are taken from the edited rows for time, weather, the three location
        // rows and the map, and the stored location data is kept as it is. The contract row is
        // taken whole. If no row has itemType 6, first throws NoSuchElementException before
        // anything is written, so the state stays unchanged.
        uiStateFlow.update { old ->
            old.copy(
                time = WatermarkUtils.updateTimeFromItem(dataList, old),
                weather = old.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(dataList).switchType),
                location = old.location
                    .copy(
                        data = old.location
                            .data,
                        addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType,
                        latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType,
                        altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType),
                map = MapControlInfo(WatermarkUtils.findItemTypeNine(dataList).switchType),
                data = CommonModel2(dataList.first { it.itemType ==  6 },
                    WatermarkUtils.findItemTypeFive(dataList)))
        }
        // Passes the stored location and weather back in, so that only dataList is recomputed from
        // the new switches.
        onLocationWeatherChanged(uiStateFlow.value.location.data, uiStateFlow.value.weather
            .data)
    }

    override fun onLocationWeatherChanged(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo,
    ) {
        // Lines are added in a fixed order (contract, address, lat/lng, altitude, remark), each
        // only when its switch marks it as shown. Weather is stored but gets no line. An empty
        // contract or remark falls back to its hint string, and an empty address or coordinates
        // fall back to the status message. The list passes through checkAndLock before it is
        // stored as dataList.
        uiStateFlow.update { old ->
            val location = locationInfo.decrypt()
            val message = WatermarkUtils.getLocationStatusMessage()
            val watermarks = WatermarkInfoList<WatermarkInfo>().apply {
                if (old.data.contract.isShown()) add(WatermarkInfo(title = getString2(R.string.contract_information), content = old.data.contract.content.ifEmpty { getString2(R.string.contract_information_tip) }))
                if (old.location.showLocation()) add(WatermarkInfo(title = getString2(R.string.address), content = location.getLocationDesc().ifEmpty { message }))
                if (old.location.showLatAndLng()) add(WatermarkInfo(title = getString2(R.string.lat_lng), content = location.getLatAndLngDesc().ifEmpty{ message }))
                if (old.location.showAltitude()) add(WatermarkInfo(title = getString2(R.string.altitude), content = location.getAltitudeDesc().ifEmpty{ getString2(R.string.unknown) }))
                if (old.data.remark.isShown()) add(WatermarkInfo(title = getString2(R.string.remark), content = old.data.remark.content.ifEmpty { getString2(R.string.remark_tips) }))
            }.let { WatermarkUtils.checkAndLock(it) }

            old.copy(
                location = old.location.copy(data = location),
                dataList = watermarks,
                weather = old.weather.copy(data = info),
            )
        }
    }
}
