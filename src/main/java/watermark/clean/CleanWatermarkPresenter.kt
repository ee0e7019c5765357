/*
 * Manages the watermark state whose model is CleanModel1. It builds a default state, restores a
 * state from JSON, and maps between the state and a flat item list used for editing. editItems
 * turns the state into eleven items in a fixed order. updateItems reads an edited list back by
 * item type, then calls onLocationWeatherChanged, which rebuilds the displayed dataList from the
 * visibility flags. Both writes use a compareAndSet retry loop on uiStateFlow, so a concurrent
 * change makes the loop recompute from the newer value instead of overwriting it.
 */
package watermark.clean

import app.util.TimeFormatter
import java.util.Date
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString
import app.common.state.ValueFactory
import app.watermark.format.decrypt
import app.watermark.format.getAltitudeDesc
import app.watermark.format.getDescription
import app.watermark.format.getLatAndLngDesc
import app.watermark.format.getLocationDesc
import app.watermark.format.formatLocation
import app.watermark.format.formatLocationAlt
import app.watermark.format.locationJson
import app.watermark.format.weatherJson
import app.watermark.helper.WatermarkUtils
import app.watermark.helper.WatermarkUtils.Companion.toJsonString
import watermark.state.hasTime
import watermark.state.hasWeather
import watermark.state.showAltitude
import watermark.state.showLatAndLng
import watermark.state.showLocation
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.clean.model.CleanModel1
import kotlinx.coroutines.flow.MutableStateFlow

class CleanWatermarkPresenter : WatermarkInfoPresenter<CleanModel1>() {

    /**
     * In the default state, the lat/lng and altitude switch types are 1. The title is prefilled
     * with the city_clean_worker string and has maxInput 4, the inspector is item type 1003 with
     * maxInput 10, and the remark is item type 5. All three items are editable.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<CleanModel1>> {
        val locationWrapper = WatermarkLocationInfoWrapper(
            latLngSwitchType = 1,
            altitudeSwitchType = 1,
        )

        val titleInfo = WatermarkItemInfo(
            content = getString(R.string.city_clean_worker),
            switchType = 2,
            editable = true,
            itemType = 7,
            contentPrefix = getString(R.string.title),
            hint = getString(R.string.input_title_hint),
            maxInput = 4,
        )

        val inspectorInfo = WatermarkItemInfo(
            editable = true,
            itemType = 1003,
            contentPrefix = getString(R.string.inspector),
            hint = getString(R.string.inspector_tips),
            maxInput = 10,
        )

        val remarkInfo = WatermarkItemInfo(
            switchType = 1,
            editable = true,
            itemType = 5,
            contentPrefix = getString(R.string.remark),
            hint = getString(R.string.input_remark_hint),
        )

        val data = CleanModel1(
            title = titleInfo,
            inspector = inspectorInfo,
            remark = remarkInfo,
        )

        return ValueFactory.wrapValue(
            WatermarkUiState(
                location = locationWrapper,
                data = data,
            ),
        )
    }

    /**
     * Restores a saved state from JSON. The type token keeps the CleanModel1 argument, so data is
     * parsed into that model, and malformed input surfaces as a Gson exception.
     */
    override fun buildState(s: String): WatermarkUiState<CleanModel1> {
        return GsonProvider.gson.fromJson<WatermarkUiState<CleanModel1>>(s, CleanUiStateTypeToken().type)
    }

    /**
     * Items are found by itemType: 2 for weather, 1 for address, 3 for lat/lng, 4 for altitude, 9
     * for map, 7 for title and 5 for remark, while time goes through updateTimeFromItem. The
     * inspector is found with first, which throws NoSuchElementException if no item has type 1003.
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        val stateFlow = uiStateFlow
        // After a successful compareAndSet, onLocationWeatherChanged rebuilds dataList from the
        // new switches using its own retry loop. If compareAndSet fails, the loop re-reads the
        // state and tries again.
        do { val value = stateFlow.value; val updated = value.copy(time = WatermarkUtils.updateTimeFromItem(dataList, value), weather = value.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(dataList).switchType), location = value.location.copy(data = value.location.data, addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType, latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType, altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType), map = MapControlInfo(switchType = WatermarkUtils.findItemTypeNine(dataList).switchType), data = CleanModel1(title = WatermarkUtils.findItemTypeSeven(dataList), inspector = dataList.first { it.itemType == 1003 }, remark = WatermarkUtils.findItemTypeFive(dataList))); if (stateFlow.compareAndSet(value, updated)) { onLocationWeatherChanged(stateFlow.value.location.data, stateFlow.value.weather.data); return } } while (true)
    }

    /**
     * The slot order is custom content, logo, title, time, address, weather, lat/lng, altitude,
     * inspector, remark, map. All eleven slots are assigned before the array is turned into the
     * list.
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        val unknown = WatermarkUtils.getLocationStatusMessage()
        val state = uiStateFlow.value
        val addr = state.formatLocationAlt()
        val items = arrayOfNulls<WatermarkItemInfo>(11)
        items[0] = WatermarkUtils.createCustomContentItem(state.customContent)
        items[1] = WatermarkUtils.createLogoItem()
        items[2] = state.data.title
        items[3] = WatermarkItemInfo(
            switchType = state.time.switchType,
            editable = state.time.editable,
            itemType = 0,
            contentPrefix = getString(R.string.time),
            extra = WatermarkTimeInfo(state.time.timeType, state.time.data).toJsonString(),
        )
        // An empty address shows the location status message instead. The item is editable when an
        // address exists or location is unavailable, so an empty address with location available
        // gives a non-editable item.
        items[4] = WatermarkItemInfo(
            content = addr.ifEmpty { unknown },
            switchType = state.location.addressSwitchType,
            editable = addr.isNotEmpty() || !LocationAvailability.isAvailable(),
            itemType = 1,
            contentPrefix = getString(R.string.address),
        )
        items[5] = WatermarkItemInfo(
            content = state.weatherJson(),
            switchType = state.weather.switchType,
            itemType = 2,
            contentPrefix = getString(R.string.weather),
        )
        items[6] = WatermarkItemInfo(
            content = state.formatLocation().ifEmpty { unknown },
            switchType = state.location.latLngSwitchType,
            itemType = 3,
            contentPrefix = getString(R.string.lat_lng),
        )
        // Altitude content comes from locationJson and falls back to the plain unknown string, not
        // to the status message used by the address and lat/lng items.
        items[7] = WatermarkItemInfo(
            content = state.locationJson().ifEmpty { getString(R.string.unknown) },
            switchType = state.location.altitudeSwitchType,
            itemType = 4,
            contentPrefix = getString(R.string.altitude),
        )
        items[8] = state.data.inspector
        items[9] = state.data.remark
        items[10] = WatermarkUtils.createMapItem(state.map.switchType)
        return arrayListOf(*items) as ArrayList<WatermarkItemInfo>
    }

    override fun onLocationWeatherChanged(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        val stateFlow = uiStateFlow
        // Entries are added only for visible fields, in the order time, address, weather, lat/lng,
        // altitude, inspector, remark. For example, with only time and remark visible and an empty
        // remark, the list is [time, remark_tips text]. The decrypted location, not the argument,
        // is what gets stored.
        do { val value = stateFlow.value; val formattedLatLng = locationInfo.decrypt(); val unknown = WatermarkUtils.getLocationStatusMessage(); val list = buildList { if (value.time.hasTime()) { add(WatermarkInfo(title = getString(R.string.time), content = TimeFormatter.formatTime(value.time.timeType, Date(value.time.data)))) }; if (value.location.showLocation()) { add(WatermarkInfo(title = getString(R.string.address), content = formattedLatLng.getLocationDesc().ifEmpty { unknown })) }; if (value.weather.hasWeather()) { add(WatermarkInfo(title = getString(R.string.weather), content = info.getDescription())) }; if (value.location.showLatAndLng()) { add(WatermarkInfo(title = getString(R.string.lat_lng), content = formattedLatLng.getLatAndLngDesc().ifEmpty { unknown })) }; if (value.location.showAltitude()) { add(WatermarkInfo(title = getString(R.string.altitude), content = formattedLatLng.getAltitudeDesc().ifEmpty { getString(R.string.unknown) })) }; if (WatermarkUtils.isNotHidden(value.data.inspector)) { add(WatermarkInfo(title = getString(R.string.inspector), content = value.data.inspector.content.ifEmpty { getString(R.string.inspector_tips) })) }; if (WatermarkUtils.isNotHidden(value.data.remark)) { add(WatermarkInfo(title = getString(R.string.remark), content = value.data.remark.content.ifEmpty { getString(R.string.remark_tips) })) } }; val updated = value.copy(location = value.location.copy(data = formattedLatLng), dataList = list, weather = value.weather.copy(data = info)); if (stateFlow.compareAndSet(value, updated)) { return } } while (true)
    }
}
