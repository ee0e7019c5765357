package app.watermark.work2

import app.common.state.wrapValue
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString3
import collection.WatermarkInfoList
import com.google.gson.internal.b_2
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.work.model.WorkModel4
import display.formatTime
import display.isAddressShown
import display.isAltitudeShown
import display.isAvailableNotLocked
import display.isLatLngShown
import display.isWeatherShown
import helper.checkAndLock
import helper.findItemTypeFive
import helper.findItemTypeFour
import helper.findItemTypeNine
import helper.findItemTypeOne
import helper.findItemTypeSeven
import helper.findItemTypeThree
import helper.getCustomContentInfo
import helper.getLocationStatusMessage
import helper.getLogoInfo
import helper.isNotHidden
import helper.toJsonString
import helper.updateTimeFromItem
import reflect.GenericTypeToken
import uistate.copyWeatherWithSwitch
import uistate.currentWatermarkItem
import uistate.formatAltitude
import uistate.formatLocation
import uistate.formatLocationAlt
import uistate.mergeLocation2
import uistate.weatherJson
import y9.w_2

/**
 * 远程派遣_Presenter
 */
class WorkWatermarkPresenter : AbstractWatermarkUpdater() {

    override fun createMutableState(): w_2 {
        val item0 = WatermarkItemInfo(
            content = getString3(com.tjdgyh.camera.pangu.R.string.expatriate_study),
            switchType = 2,
            itemType = 7,
            title = getString3(com.tjdgyh.camera.pangu.R.string.title)
        )
        // Limits the entry to 10 characters; the 1007 content entry allows 30.
        val item1 = WatermarkItemInfo(
            switchType = 1,
            editable = true,
            itemType = 1006,
            title = getString3(com.tjdgyh.camera.pangu.R.string.expatriate),
            placeholder = getString3(com.tjdgyh.camera.pangu.R.string.expatriate_tips),
            maxInputLength = 10
        )
        val item2 = WatermarkItemInfo(
            switchType = 1,
            editable = true,
            itemType = 1007,
            title = getString3(com.tjdgyh.camera.pangu.R.string.expatriate_content),
            placeholder = getString3(com.tjdgyh.camera.pangu.R.string.expatriate_content_tip),
            maxInputLength = 30
        )
        val item3 = WatermarkItemInfo(
            switchType = 1,
            editable = true,
            itemType = 5,
            title = getString3(com.tjdgyh.camera.pangu.R.string.remark),
            placeholder = getString3(com.tjdgyh.camera.pangu.R.string.input_remark_hint)
        )
        val stateValue = WatermarkUiState(
            data = WorkModel4(item0, item2, item1, item3),
        )
        return stateValue.wrapValue()
    }

    override fun buildState(record: String): WatermarkUiState<WorkModel4> {
        // Gson needs the full parameterized type here; a raw class would leave `data` as a generic
        // map instead of a WorkModel4.
        return GsonProvider.gson.fromJson<WatermarkUiState<WorkModel4>>(record, WorkStateTypeToken().type)
    }


    class WorkStateTypeToken : GenericTypeToken<WatermarkUiState<WorkModel4>>()

    override fun updateWatermark(info: WatermarkLocationInfo, weatherInfo: WeatherInfo) {
        val stateFlow = uiStateFlow
        // compare-and-set retry loop
        while (true) {
            // Every pass rereads the state and rebuilds the whole list, so a lost compare-and-set
            // retries against the newer switches and content.
            val state = stateFlow.value
            val locationInfo = b_2.c(info)
            // This fallback is used only for lat/lng; altitude falls back to "unknown" instead.
            val empty = getLocationStatusMessage()
            val infoList = WatermarkInfoList<WatermarkInfo>().apply {
                if (state.time.isAvailableNotLocked) {
                    val title = getString3(com.tjdgyh.camera.pangu.R.string.time)
                    val content = state.time.formatTime()
                    add(WatermarkInfo(content = content, title = title))
                }
                if (state.data.personName.isNotHidden) {
                    val title = getString3(com.tjdgyh.camera.pangu.R.string.expatriate)
                    // Empty input falls back to the same hint used as the edit placeholder, so the
                    // row still shows text when nothing was entered.
                    val content = state.data.personName.content.ifEmpty {
                        getString3(com.tjdgyh.camera.pangu.R.string.expatriate_tips)
                    }
                    add(WatermarkInfo(content = content, title = title))
                }
                if (state.location.isAddressShown()) {
                    val title = getString3(com.tjdgyh.camera.pangu.R.string.expatriate_address)
                    val content = getDisplayText()
                    add(WatermarkInfo(content = content, title = title))
                }
                if (state.data.content.isNotHidden) {
                    val title = getString3(com.tjdgyh.camera.pangu.R.string.expatriate_content)
                    val content = state.data.content.content.ifEmpty {
                        getString3(com.tjdgyh.camera.pangu.R.string.expatriate_content_tip)
                    }
                    add(WatermarkInfo(content = content, title = title))
                }
                if (state.weather.isWeatherShown()) {
                    val title = getString3(com.tjdgyh.camera.pangu.R.string.weather)
                    val content = b_2.h(weatherInfo)
                    add(WatermarkInfo(content = content, title = title))
                }
                if (state.location.isLatLngShown()) {
                    val title = getString3(com.tjdgyh.camera.pangu.R.string.lat_lng)
                    val content = b_2.f(locationInfo).ifEmpty { empty }
                    add(WatermarkInfo(content = content, title = title))
                }
                if (state.location.isAltitudeShown()) {
                    val title = getString3(com.tjdgyh.camera.pangu.R.string.altitude)
                    val content = b_2.d(locationInfo).ifEmpty {
                        getString3(com.tjdgyh.camera.pangu.R.string.unknown)
                    }
                    add(WatermarkInfo(content = content, title = title))
                }
                if (state.data.remark.isNotHidden) {
                    val title = getString3(com.tjdgyh.camera.pangu.R.string.remark)
                    val content = state.data.remark.content.ifEmpty {
                        getString3(com.tjdgyh.camera.pangu.R.string.remark_tips)
                    }
                    add(WatermarkInfo(content = content, title = title))
                }
            }.apply {
                checkAndLock()
            }
            // The passed location and weather are stored alongside the list built from them, so
            // the stored data and the displayed text always come from the same inputs.
            val newState = state.copy(
                location = state.location.copy(locationInfo),
                watermarkInfoList = infoList,
                weather = state.weather.copy(weatherInfo)
            )
            if (stateFlow.b(state, newState)) {
                return
            }
        }
    }

    /**
     * dataList must contain items of type 1006 and 1007, otherwise `first` throws
     * NoSuchElementException.
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        val stateFlow = uiStateFlow
        // compare-and-set retry loop
        while (true) {
            val state = stateFlow.value
            val newState = state.copy(
                time = updateTimeFromItem(dataList, state),
                weather = copyWeatherWithSwitch(dataList, state.weather),
                location = state.location.copy(
                    data = state.mergeLocation2(state.location.data),
                    addressSwitchType = findItemTypeOne(dataList).switchType,
                    latLngSwitchType = findItemTypeThree(dataList).switchType,
                    altitudeSwitchType = findItemTypeFour(dataList).switchType
                ),
                style = MapControlInfo(findItemTypeNine(dataList).switchType),
                data = WorkModel4(
                    findItemTypeSeven(dataList),
                    dataList.first { dataInfo -> dataInfo.itemType == 1007 },
                    dataList.first { dataInfo -> dataInfo.itemType == 1006 },
                    findItemTypeFive(dataList),
                )
            )
            if (stateFlow.b(state, newState)) {
                // Rebuilds the displayed list so the switches just stored take effect. It reads
                // the flow again rather than using newState, so it passes whatever location and
                // weather are current at that moment.
                updateWatermark(uiStateFlow.value.location.data, uiStateFlow.value.weather.data)
                return
            }
        }
    }

    override fun getEditItems(): ArrayList<WatermarkItemInfo?> {
        val empty = getLocationStatusMessage()
        val value = uiStateFlow.value
        // The address also decides editability below. The field becomes editable once an address
        // exists or when LocationAvailability.isAvailable() is false, so manual entry can stand in
        // for it.
        val address = value.formatLocationAlt()
        val locationText = address.ifEmpty { empty }
        return arrayListOf<WatermarkItemInfo?>(
            getCustomContentInfo(value.customContent),
            getLogoInfo(),
            value.data.title,
            value.run {
                // Time is sent to the editor as JSON of its timeType and data, not as display
                // text.
                WatermarkItemInfo(
                    title = getString3(com.tjdgyh.camera.pangu.R.string.time),
                    switchType = time.switchType,
                    editable = time.editable,
                    itemType = 0,
                    jsonString = toJsonString(WatermarkTimeInfo(time.timeType, time.data))
                )
            },
            value.data.personName,
            WatermarkItemInfo(
                content = locationText,
                switchType = value.location.addressSwitchType,
                editable = address.isNotEmpty() || !LocationAvailability.isAvailable(),
                itemType = 1,
                title = getString3(com.tjdgyh.camera.pangu.R.string.expatriate_address)
            ),
            value.data.content,
            WatermarkItemInfo(
                itemType = 2,
                content = value.weatherJson(),
                switchType = value.weather.switchType,
                title = getString3(com.tjdgyh.camera.pangu.R.string.weather)
            ),
            WatermarkItemInfo(
                itemType = 3,
                content = value.formatLocation().ifEmpty { empty },
                title = getString3(com.tjdgyh.camera.pangu.R.string.lat_lng),
                switchType = value.location.latLngSwitchType
            ),
            WatermarkItemInfo(
                itemType = 4,
                content = value.formatAltitude().ifEmpty {
                    getString3(com.tjdgyh.camera.pangu.R.string.unknown)
                },
                title = getString3(com.tjdgyh.camera.pangu.R.string.altitude),
                switchType = value.location.altitudeSwitchType
            ),
            value.data.remark,
            value.currentWatermarkItem
        )
    }
}
