/*
 * Drives an inspection watermark whose custom rows are a title, a duty officer and a remark, all
 * held in one MutableStateFlow of WatermarkUiState. createMutableState seeds the flow and
 * buildState restores it from JSON. editItems flattens the current value into the editor's row
 * list, and updateItems folds an edited list back in. updateItems then calls updateWatermark,
 * which turns the stored switches, location and weather into the ordered title/content pairs drawn
 * on the photo. Both writers use a read, copy and compareAndSet loop, so a concurrent change to
 * the flow is recomputed on rather than overwritten.
 */
package app.watermark.work

import app.watermark.format.formatLocation

import app.watermark.format.getLocationDesc
import app.util.TimeFormatter
import app.watermark.format.formatLocationAlt
import app.watermark.format.weatherJson
import java.util.Date
import watermark.state.hasTime
import watermark.state.hasWeather
import watermark.state.showAltitude
import watermark.state.showLatAndLng
import watermark.state.showLocation

import app.watermark.format.locationJson
import app.watermark.helper.WatermarkUtils
import watermark.state.isShown

import kotlinx.coroutines.flow.MutableStateFlow
import app.watermark.format.decrypt
import app.watermark.format.getAltitudeDesc
import app.watermark.format.getDescription
import app.watermark.format.getLatAndLngDesc

import app.common.state.ValueFactory
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString
import collection.WatermarkInfoList
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.work.model.WorkModel2
import com.google.gson.reflect.TypeToken

/**
 * 巡查水印控制器.
 *
 * 支持标题、值班人员、备注。
 */
class InspectionWatermarkController : AbstractWatermarkUpdater<WorkModel2>() {

    /**
     * Only data is set here; location, weather, time and map keep whatever defaults
     * WatermarkUiState declares.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<WorkModel2>> {
        // The three items are passed in the same order that updateItems uses to rebuild WorkModel2
        // (record, person, remark). The duty officer row uses itemType 1003, which updateItems
        // looks up directly, so that type must not change.
        val workModel2 = WorkModel2(
            WatermarkItemInfo(
                getString(R.string.inspection_records),
                2,
                true,
                7,
                getString(R.string.title),
                getString(R.string.input_title_hint),
                6
            ),
            WatermarkItemInfo(
                switchType = 1,
                editable = true,
                itemType = 1003,
                contentPrefix = getString(R.string.duty_officer),
                hint = getString(R.string.duty_officer_tips),
                maxInput = 10
            ),
            WatermarkItemInfo(
                editable = true,
                itemType = 5,
                contentPrefix = getString(R.string.remark),
                hint = getString(R.string.input_remark_hint)
            )
        )
        val initialState = WatermarkUiState(data = workModel2)
        return MutableStateFlow(initialState)
    }

    /**
     * Gson needs the TypeToken subclass to keep the generic argument at runtime; without it, data
     * would not come back as a WorkModel2.
     */
    override fun buildState(jsonState: String): WatermarkUiState<WorkModel2> {
        return GsonProvider.gson.fromJson(jsonState, InspectionStateType().type)
    }

    /**
     * Recomputed from the current flow value on every read. The order here is the editor's order.
     * updateWatermark draws a different sequence and never draws the title item.
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        val statusMsg = WatermarkUtils.getLocationStatusMessage()
        val state = uiStateFlow.value
        // This decides both the address text and its editability. Example: an empty result while
        // location is available gives the status message as content and editable = false. Once an
        // address exists, or location is unavailable, the row becomes editable.
        val locationInfo = state.formatLocationAlt()
        // The time, weather, address, lat/lng and altitude rows are rebuilt on each read with item
        // types 0, 2, 1, 3 and 4. updateItems reads the edited switch states back through
        // WatermarkUtils lookups, so these types must stay stable.
        return arrayListOf(
            WatermarkUtils.createCustomContentItem(state.customContent),
            WatermarkUtils.createLogoItem(),
            state.data.title,
            state.data.personName,
            WatermarkItemInfo(
                contentPrefix = getString(R.string.time),
                switchType = state.time.switchType,
                editable = state.time.editable,
                itemType = 0,
                extra = GsonProvider.gson.toJson(WatermarkTimeInfo(state.time.timeType, state.time.data))
            ),
            WatermarkItemInfo(
                content = state.weatherJson(),
                contentPrefix = getString(R.string.weather),
                switchType = state.weather.switchType,
                itemType = 2
            ),
            WatermarkItemInfo(
                content = locationInfo.ifEmpty { statusMsg },
                switchType = state.location.addressSwitchType,
                editable = locationInfo.isNotEmpty() || !LocationAvailability.isAvailable(),
                itemType = 1,
                contentPrefix = getString(R.string.address)
            ),
            WatermarkItemInfo(
                content = state.formatLocation().ifEmpty { statusMsg },
                contentPrefix = getString(R.string.lat_lng),
                switchType = state.location.latLngSwitchType,
                itemType = 3
            ),
            WatermarkItemInfo(
                content = state.locationJson().ifEmpty { getString(R.string.unknown) },
                contentPrefix = getString(R.string.altitude),
                switchType = state.location.altitudeSwitchType,
                itemType = 4
            ),
            state.data.remark,
            WatermarkUtils.createMapItem(state.map.switchType)
        )
    }

    /**
     * Only switch states are taken from the time, weather, location and map rows; the time update
     * itself comes from updateTimeFromItem. The three custom items are taken whole, and the stored
     * location and weather data are kept.
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        val stateFlow = uiStateFlow
        // Retry until the state is swapped without a concurrent change
        while (true) {
            val oldState = stateFlow.value
            // Everything is derived inside the loop, so a retry always starts from the newest
            // oldState.
            val timeWatermark = WatermarkUtils.updateTimeFromItem(dataList, oldState)
            val weatherWatermark = oldState.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(dataList).switchType)
            // data is copied from the old value so that toggling a switch never drops the last
            // known location.
            val newLocationInfo = oldState.location.copy(
                addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType,
                latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType,
                altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType,
                data = oldState.location.data
            )
            val mapControlInfo = MapControlInfo(WatermarkUtils.findItemTypeNine(dataList).switchType)

            val recordItem = WatermarkUtils.findItemTypeSeven(dataList)
            // first throws NoSuchElementException when no row has type 1003, so dataList must
            // contain the duty officer item.
            val personItem = dataList.first { it.itemType == 1003 }
            val remarkItem = WatermarkUtils.findItemTypeFive(dataList)

            // customContent and dataList are left untouched here; the updateWatermark call after
            // the loop refreshes dataList.
            val newState = oldState.copy(
                location = newLocationInfo,
                weather = weatherWatermark,
                time = timeWatermark,
                map = mapControlInfo,
                data = WorkModel2(recordItem, personItem, remarkItem)
            )
            // compareAndSet fails if another writer replaced the value after oldState was read.
            // The loop then rebuilds from that newer value.
            if (stateFlow.compareAndSet(oldState, newState)) break
        }
        // This runs after the swap so the drawn rows reflect the switches just stored, reusing the
        // stored location and weather data.
        updateWatermark(uiStateFlow.value.location.data, uiStateFlow.value.weather.data)
    }

    /**
     * Rebuilds the drawn rows from the given location and weather, then stores those data together
     * with the new list in a single swap.
     */
    override fun updateWatermark(
        info: WatermarkLocationInfo,
        weatherInfo: WeatherInfo
    ) {
        val stateFlow = uiStateFlow
        while (true) {
            val oldState = stateFlow.value
            // This decrypted value is what the description helpers read below and what ends up
            // stored in location.data.
            val locationInfo = info.decrypt()
            val statusMsg = WatermarkUtils.getLocationStatusMessage()
            val watermarkList = WatermarkInfoList<WatermarkInfo>()
            // 值班人员
            if (oldState.data.personName.isShown()) {
                // An empty entry falls back to the hint text, so a shown but blank duty officer
                // row still prints something.
                watermarkList.add(
                    WatermarkInfo(
                        title = getString(R.string.duty_officer),
                        content = oldState.data.personName.content.ifEmpty { getString(R.string.duty_officer_tips) }
                    )
                )
            }

            // 时间
            if (oldState.time.hasTime()) {
                // time.data is passed to Date(Long), so it is treated as epoch milliseconds.
                watermarkList.add(
                    WatermarkInfo(title = getString(R.string.time), content = TimeFormatter.formatTime(oldState.time.timeType, Date(oldState.time.data)))
                )
            }

            // 天气
            if (oldState.weather.hasWeather()) {
                watermarkList.add(
                    WatermarkInfo(title = getString(R.string.weather), content = weatherInfo.getDescription())
                )
            }

            // 地址
            if (oldState.location.showLocation()) {
                // As in editItems, an empty address falls back to the location status message.
                watermarkList.add(
                    WatermarkInfo(title = getString(R.string.address), content = locationInfo.getLocationDesc().ifEmpty { WatermarkUtils.getLocationStatusMessage() })
                )
            }

            // 经纬度
            if (oldState.location.showLatAndLng()) {
                watermarkList.add(
                    WatermarkInfo(
                        title = getString(R.string.lat_lng),
                        content = locationInfo.getLatAndLngDesc().ifEmpty { statusMsg }
                    )
                )
            }

            // 海拔
            if (oldState.location.showAltitude()) {
                // An empty altitude shows the unknown string rather than the status message.
                watermarkList.add(
                    WatermarkInfo(
                        title = getString(R.string.altitude),
                        content = locationInfo.getAltitudeDesc().ifEmpty { getString(R.string.unknown) }
                    )
                )
            }

            // 备注
            if (oldState.data.remark.isShown()) {
                watermarkList.add(
                    WatermarkInfo(
                        title = getString(R.string.remark),
                        content = oldState.data.remark.content.ifEmpty { getString(R.string.remark_tips) }
                    )
                )
            }
            // The finished list goes through checkAndLock before being stored.
            WatermarkUtils.checkAndLock(watermarkList)
            val newState = oldState.copy(
                location = oldState.location.copy(data = locationInfo),
                dataList = watermarkList,
                weather = oldState.weather.copy(data = weatherInfo)
            )
            // return rather than break, because nothing runs after a successful swap.
            if (stateFlow.compareAndSet(oldState, newState)) return
        }
    }

    /**
     * Gson 反序列化状态时使用的泛型类型。
     */
    class InspectionStateType : TypeToken<WatermarkUiState<WorkModel2>>()
}
