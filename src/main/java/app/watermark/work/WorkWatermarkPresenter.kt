/*
 * Keeps the UI state of a work watermark and turns it into the rows that are displayed and the
 * items the editor shows. createMutableState supplies the default state and buildState restores a
 * state saved as JSON. The editor sends its items to updateItems, which stores their switches and
 * content and then calls updateWatermark. updateWatermark rebuilds the displayed rows from the
 * location and weather it is given. Both update methods change the shared uiStateFlow through
 * compare-and-set loops, so concurrent updates retry rather than overwrite each other, and
 * editItems reads the same flow back into editor items.
 */
package app.watermark.work

import app.util.TimeFormatter
import app.watermark.format.locationJson
import java.util.Date
import watermark.state.hasTime

import app.watermark.format.formatLocation
import app.watermark.format.formatLocationAlt
import app.watermark.format.weatherJson
import app.watermark.helper.WatermarkUtils
import watermark.state.hasWeather
import watermark.state.showAltitude
import watermark.state.showLatAndLng
import watermark.state.showLocation

import kotlinx.coroutines.flow.MutableStateFlow
import app.watermark.format.decrypt
import app.watermark.format.getAltitudeDesc
import app.watermark.format.getDescription
import app.watermark.format.getLatAndLngDesc
import app.watermark.format.getLocationDesc

import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString3
import collection.WatermarkInfoList
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.work.model.WorkModel4
import com.google.gson.reflect.TypeToken

/**
 * 远程派遣_Presenter
 */
class WorkWatermarkPresenter : AbstractWatermarkUpdater<WorkModel4>() {

    /**
     * Only item0 gets fixed content and switchType 2; the other three are editable and carry a
     * hint instead of content. The constructor receives the 1007 item before the 1006 one, and
     * updateItems passes them in the same order, so both paths fill the same positions.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<WorkModel4>> {
        val item0 = WatermarkItemInfo(
            content = getString3(com.tjdgyh.camera.pangu.R.string.expatriate_study),
            switchType = 2,
            itemType = 7,
            contentPrefix = getString3(com.tjdgyh.camera.pangu.R.string.title)
        )
        // Limits the entry to 10 characters; the 1007 content entry allows 30.
        val item1 = WatermarkItemInfo(
            switchType = 1,
            editable = true,
            itemType = 1006,
            contentPrefix = getString3(com.tjdgyh.camera.pangu.R.string.expatriate),
            hint = getString3(com.tjdgyh.camera.pangu.R.string.expatriate_tips),
            maxInput = 10
        )
        val item2 = WatermarkItemInfo(
            switchType = 1,
            editable = true,
            itemType = 1007,
            contentPrefix = getString3(com.tjdgyh.camera.pangu.R.string.expatriate_content),
            hint = getString3(com.tjdgyh.camera.pangu.R.string.expatriate_content_tip),
            maxInput = 30
        )
        // No maxInput is given, so the remark entry is limited only by the WatermarkItemInfo
        // default.
        val item3 = WatermarkItemInfo(
            switchType = 1,
            editable = true,
            itemType = 5,
            contentPrefix = getString3(com.tjdgyh.camera.pangu.R.string.remark),
            hint = getString3(com.tjdgyh.camera.pangu.R.string.input_remark_hint)
        )
        // Only data is passed, so time, location, weather, map and dataList start from the
        // WatermarkUiState constructor defaults until updateItems or updateWatermark fills them.
        val stateValue = WatermarkUiState(
            data = WorkModel4(item0, item2, item1, item3),
        )
        return MutableStateFlow(stateValue)
    }

    /**
     * The record is expected to be JSON of the full WatermarkUiState<WorkModel4>; Gson throws on
     * malformed JSON, and that exception reaches the caller.
     */
    override fun buildState(record: String): WatermarkUiState<WorkModel4> {
        // Gson needs the full parameterized type here; a raw class would leave `data` as a generic
        // map instead of a WorkModel4.
        return GsonProvider.gson.fromJson<WatermarkUiState<WorkModel4>>(record, WorkStateTypeToken().type)
    }


    /**
     * A named subclass keeps the generic argument available at runtime, which is what buildState
     * passes to Gson.
     */
    class WorkStateTypeToken : TypeToken<WatermarkUiState<WorkModel4>>()

    /**
     * Builds the display rows from the current switches and the passed location and weather, then
     * stores the rows, location and weather together in one state.
     */
    override fun updateWatermark(info: WatermarkLocationInfo, weatherInfo: WeatherInfo) {
        val stateFlow = uiStateFlow
        // compare-and-set retry loop
        while (true) {
            // Every pass rereads the state and rebuilds the whole list, so a lost compare-and-set
            // retries against the newer switches and content.
            val state = stateFlow.value
            // Decryption runs inside the loop, so it is repeated on every retry.
            val locationInfo = info.decrypt()
            // This fallback is used for the address and lat/lng; altitude falls back to "unknown" instead.
            val empty = WatermarkUtils.getLocationStatusMessage()
            // Rows are added in a fixed order, each only when its switch allows it. For example,
            // with time off, the name shown and the address shown with an empty description, the
            // list starts with the name row and then an address row holding the status message.
            val infoList = WatermarkInfoList<WatermarkInfo>().apply {
                if (state.time.hasTime()) {
                    val title = getString3(com.tjdgyh.camera.pangu.R.string.time)
                    // state.time.data is read as epoch milliseconds, and timeType picks the
                    // format.
                    val content = TimeFormatter.formatTime(state.time.timeType, Date(state.time.data))
                    add(WatermarkInfo(content = content, title = title))
                }
                // Unlike the time, location and weather rows, the text rows are gated by
                // WatermarkUtils.isNotHidden on the stored item itself rather than by a state
                // helper.
                if (WatermarkUtils.isNotHidden(state.data.personName)) {
                    val title = getString3(com.tjdgyh.camera.pangu.R.string.expatriate)
                    // Empty input falls back to the same hint used as the edit placeholder, so the
                    // row still shows text when nothing was entered.
                    val content = state.data.personName.content.ifEmpty {
                        getString3(com.tjdgyh.camera.pangu.R.string.expatriate_tips)
                    }
                    add(WatermarkInfo(content = content, title = title))
                }
                if (state.location.showLocation()) {
                    val title = getString3(com.tjdgyh.camera.pangu.R.string.expatriate_address)
                    val content = locationInfo.getLocationDesc().ifEmpty { empty }
                    add(WatermarkInfo(content = content, title = title))
                }
                if (WatermarkUtils.isNotHidden(state.data.content)) {
                    val title = getString3(com.tjdgyh.camera.pangu.R.string.expatriate_content)
                    val content = state.data.content.content.ifEmpty {
                        getString3(com.tjdgyh.camera.pangu.R.string.expatriate_content_tip)
                    }
                    add(WatermarkInfo(content = content, title = title))
                }
                if (state.weather.hasWeather()) {
                    val title = getString3(com.tjdgyh.camera.pangu.R.string.weather)
                    // The weather row has no fallback, so an empty description gives a row with
                    // empty content.
                    val content = weatherInfo.getDescription()
                    add(WatermarkInfo(content = content, title = title))
                }
                if (state.location.showLatAndLng()) {
                    val title = getString3(com.tjdgyh.camera.pangu.R.string.lat_lng)
                    val content = locationInfo.getLatAndLngDesc().ifEmpty { empty }
                    add(WatermarkInfo(content = content, title = title))
                }
                if (state.location.showAltitude()) {
                    val title = getString3(com.tjdgyh.camera.pangu.R.string.altitude)
                    val content = locationInfo.getAltitudeDesc().ifEmpty {
                        // Matches the altitude fallback used by editItems, so the display and the
                        // editor agree when there is no altitude.
                        getString3(com.tjdgyh.camera.pangu.R.string.unknown)
                    }
                    add(WatermarkInfo(content = content, title = title))
                }
                if (WatermarkUtils.isNotHidden(state.data.remark)) {
                    val title = getString3(com.tjdgyh.camera.pangu.R.string.remark)
                    val content = state.data.remark.content.ifEmpty {
                        getString3(com.tjdgyh.camera.pangu.R.string.remark_tips)
                    }
                    add(WatermarkInfo(content = content, title = title))
                }
            }.apply {
                // Runs on the finished list, after every row is added and before the list goes
                // into the new state.
                WatermarkUtils.checkAndLock(this)
            }
            // The passed location and weather are stored alongside the list built from them, so
            // the stored data and the displayed text always come from the same inputs.
            val newState = state.copy(
                location = state.location.copy(locationInfo),
                dataList = infoList,
                weather = state.weather.copy(weatherInfo)
            )
            // MutableStateFlow compares by equals, so a failed set means another writer changed
            // the state and the loop rebuilds from the new value.
            if (stateFlow.compareAndSet(state, newState)) {
                return
            }
        }
    }

    /**
     * dataList must contain items of type 1006 and 1007, otherwise `first` throws
     * NoSuchElementException.
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        // Copies each switch from the item found for its type and keeps the stored location data
        // as it is; the items themselves come back as the new WorkModel4.
        val stateFlow = uiStateFlow
        // compare-and-set retry loop
        while (true) {
            val state = stateFlow.value
            // Only time, weather, location, map and data are replaced; customContent, dataList and
            // any other fields keep their current values until updateWatermark rebuilds dataList.
            val newState = state.copy(
                time = WatermarkUtils.updateTimeFromItem(dataList, state),
                weather = state.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(dataList).switchType),
                location = state.location.copy(
                    data = state.location.data,
                    addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType,
                    latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType,
                    altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType
                ),
                map = MapControlInfo(WatermarkUtils.findItemTypeNine(dataList).switchType),
                data = WorkModel4(
                    WatermarkUtils.findItemTypeSeven(dataList),
                    dataList.first { dataInfo -> dataInfo.itemType == 1007 },
                    dataList.first { dataInfo -> dataInfo.itemType == 1006 },
                    WatermarkUtils.findItemTypeFive(dataList),
                )
            )
            // updateWatermark runs its own retry loop after this one has returned successfully, so
            // the two writes are separate and another update can fall between them.
            if (stateFlow.compareAndSet(state, newState)) {
                // Rebuilds the displayed list so the switches just stored take effect. It reads
                // the flow again rather than using newState, so it passes whatever location and
                // weather are current at that moment.
                updateWatermark(uiStateFlow.value.location.data, uiStateFlow.value.weather.data)
                return
            }
        }
    }

    /**
     * The list is recomputed and newly allocated on every read, so it always reflects the latest
     * state. Editor order differs from the display order: custom content, logo, title, time, name,
     * address, content, weather, lat/lng, altitude, remark, map.
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        // Shared fallback for the address and lat/lng items, the same one updateWatermark uses for
        // those rows.
        val empty = WatermarkUtils.getLocationStatusMessage()
        val value = uiStateFlow.value
        // The address also decides editability below. The field becomes editable once an address
        // exists or when LocationAvailability.isAvailable() is false, so manual entry can stand in
        // for it.
        val address = value.formatLocationAlt()
        val locationText = address.ifEmpty { empty }
        // The stored title, name, content and remark items are returned as they are, so their
        // itemType, hint and maxInput reach the editor unchanged and return through updateItems.
        return arrayListOf<WatermarkItemInfo>(
            WatermarkUtils.createCustomContentItem(value.customContent),
            WatermarkUtils.createLogoItem(),
            value.data.title,
            value.run {
                // Time is sent to the editor as JSON of its timeType and data, not as display
                // text.
                WatermarkItemInfo(
                    contentPrefix = getString3(com.tjdgyh.camera.pangu.R.string.time),
                    switchType = time.switchType,
                    editable = time.editable,
                    itemType = 0,
                    extra = GsonProvider.gson.toJson(WatermarkTimeInfo(time.timeType, time.data))
                )
            },
            value.data.personName,
            WatermarkItemInfo(
                content = locationText,
                switchType = value.location.addressSwitchType,
                editable = address.isNotEmpty() || !LocationAvailability.isAvailable(),
                itemType = 1,
                contentPrefix = getString3(com.tjdgyh.camera.pangu.R.string.expatriate_address)
            ),
            value.data.content,
            WatermarkItemInfo(
                itemType = 2,
                content = value.weatherJson(),
                switchType = value.weather.switchType,
                contentPrefix = getString3(com.tjdgyh.camera.pangu.R.string.weather)
            ),
            WatermarkItemInfo(
                itemType = 3,
                content = value.formatLocation().ifEmpty { empty },
                contentPrefix = getString3(com.tjdgyh.camera.pangu.R.string.lat_lng),
                switchType = value.location.latLngSwitchType
            ),
            WatermarkItemInfo(
                itemType = 4,
                content = value.locationJson().ifEmpty {
                    // Altitude falls back to the unknown text rather than the location status
                    // message.
                    getString3(com.tjdgyh.camera.pangu.R.string.unknown)
                },
                contentPrefix = getString3(com.tjdgyh.camera.pangu.R.string.altitude),
                switchType = value.location.altitudeSwitchType
            ),
            value.data.remark,
            WatermarkUtils.createMapItem(value.map.switchType)
        )
    }
}
