/*
 * Drives a work report watermark whose custom rows are a title, a work topic, work content and a
 * remark, all kept in one MutableStateFlow of WatermarkUiState. createMutableState and buildState
 * produce the value. editItems exposes it as editor rows, and updateItems writes edited rows back
 * before always calling updateWatermark. updateWatermark builds the drawn title/content list in
 * its own order, which interleaves the custom rows with time, address and weather. Both writers
 * loop on compareAndSet, so a concurrent change causes a recompute from the fresh value instead of
 * a lost update.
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
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.work.model.WorkModel3
import com.google.gson.reflect.TypeToken

/**
 * 工作汇报水印控制器.
 *
 * 支持标题、工作主题、工作内容、备注。
 */
class WorkReportWatermarkController : AbstractWatermarkUpdater<WorkModel3>() {

    /**
     * Unlike a state built only from data, this one also starts with an explicit location wrapper,
     * so lat/lng and altitude begin with switchType 1.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<WorkModel3>> {
        val locationWatermark = WatermarkLocationInfoWrapper(
            latLngSwitchType = 1,
            altitudeSwitchType = 1
        )
        // Item order is title, content (1005), topic (1004), remark. updateItems passes the same
        // positions to WorkModel3, while editItems lists topic before content. If the order here
        // is swapped, topic and content change places in the state.
        val workModel3 = WorkModel3(
            WatermarkItemInfo(
                getString(R.string.work_report),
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
                itemType = 1005,
                contentPrefix = getString(R.string.work_content),
                hint = getString(R.string.work_content_tips),
                maxInput = 30
            ),
            WatermarkItemInfo(
                switchType = 1,
                editable = true,
                itemType = 1004,
                contentPrefix = getString(R.string.work_topic),
                hint = getString(R.string.work_topi_tips),
                maxInput = 20
            ),
            WatermarkItemInfo(
                switchType = 1,
                editable = true,
                itemType = 5,
                contentPrefix = getString(R.string.remark),
                hint = getString(R.string.input_remark_hint)
            )
        )
        val initialState = WatermarkUiState(location = locationWatermark, data = workModel3)
        return MutableStateFlow(initialState)
    }

    override fun buildState(jsonState: String): WatermarkUiState<WorkModel3> {
        // The TypeToken subclass keeps WorkModel3 as the generic argument so Gson can rebuild data
        // with its real type.
        return GsonProvider.gson.fromJson(jsonState, WorkReportStateType().type)
    }

    /**
     * Rebuilt from the latest flow value on each access. Topic sits before time and content after
     * it, unlike the order used for drawing. The title item is listed but never drawn.
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        val statusMsg = WatermarkUtils.getLocationStatusMessage()
        val state = uiStateFlow.value
        // Example: an empty result while location is available shows the status message and leaves
        // the row non-editable. A non-empty address, or unavailable location, makes it editable.
        val locationInfo = state.formatLocationAlt()
        // Item types 0, 2, 1, 3 and 4 on the built rows are how updateItems later finds their
        // switch states, so they must stay as they are.
        return arrayListOf(
            WatermarkUtils.createCustomContentItem(state.customContent),
            WatermarkUtils.createLogoItem(),
            state.data.title,
            state.data.topic,
            WatermarkItemInfo(
                contentPrefix = getString(R.string.time),
                switchType = state.time.switchType,
                editable = state.time.editable,
                itemType = 0,
                extra = GsonProvider.gson.toJson(WatermarkTimeInfo(state.time.timeType, state.time.data))
            ),
            state.data.content,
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
     * Only switch states flow back from the time, weather, location and map rows, besides whatever
     * updateTimeFromItem derives. The four custom items are replaced as edited, and the stored
     * location and weather data stay as they were.
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        val stateFlow = uiStateFlow
        // Retry until the state is swapped without a concurrent change
        while (true) {
            val oldState = stateFlow.value
            val timeWatermark = WatermarkUtils.updateTimeFromItem(dataList, oldState)
            val weatherWatermark = oldState.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(dataList).switchType)
            // data is carried over from the old value so that changing a switch keeps the last
            // location.
            val newLocationInfo = oldState.location.copy(
                addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType,
                latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType,
                altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType,
                data = oldState.location.data
            )
            val mapControlInfo = MapControlInfo(WatermarkUtils.findItemTypeNine(dataList).switchType)

            val titleItem = WatermarkUtils.findItemTypeSeven(dataList)
            // first throws NoSuchElementException if no row has type 1004 or 1005, so the caller
            // must pass back the items created in createMutableState.
            val topicItem = dataList.first { it.itemType == 1004 }
            // The content item comes from type 1005 and goes in second position below, matching
            // the constructor order used in createMutableState.
            val contentItem = dataList.first { it.itemType == 1005 }
            val remarkItem = WatermarkUtils.findItemTypeFive(dataList)

            // dataList is not touched here; it is regenerated by updateWatermark after the swap
            // succeeds.
            val newState = oldState.copy(
                location = newLocationInfo,
                weather = weatherWatermark,
                time = timeWatermark,
                map = mapControlInfo,
                data = WorkModel3(titleItem, contentItem, topicItem, remarkItem)
            )
            // A failed compareAndSet means another writer got in first; the loop rereads and
            // rebuilds everything from that value.
            if (stateFlow.compareAndSet(oldState, newState)) break
        }
        // This must run after the swap so the drawn list picks up the new switches, reusing the
        // stored location and weather data.
        updateWatermark(uiStateFlow.value.location.data, uiStateFlow.value.weather.data)
    }

    /**
     * Each retry recomputes the whole list from the current oldState and stores the list, location
     * data and weather data in one swap.
     */
    override fun updateWatermark(
        info: WatermarkLocationInfo,
        weatherInfo: WeatherInfo
    ) {
        val stateFlow = uiStateFlow
        while (true) {
            val oldState = stateFlow.value
            // The decrypted value feeds the description helpers and is also what gets saved into
            // location.data.
            val locationInfo = info.decrypt()
            val statusMsg = WatermarkUtils.getLocationStatusMessage()
            // Rows are appended in the order drawn: topic, time, address, content, weather,
            // lat/lng, altitude, remark. Each row is added only when its switch or isShown check
            // passes.
            val watermarkList = WatermarkInfoList<WatermarkInfo>()
            // 工作主题
            if (oldState.data.topic.isShown()) {
                // An empty topic falls back to the topic hint string, so a shown row is never
                // blank.
                watermarkList.add(
                    WatermarkInfo(
                        title = getString(R.string.work_topic),
                        content = oldState.data.topic.content.ifEmpty { getString(R.string.work_topi_tips) }
                    )
                )
            }

            // 时间
            if (oldState.time.hasTime()) {
                watermarkList.add(
                    WatermarkInfo(title = getString(R.string.time), content = TimeFormatter.formatTime(oldState.time.timeType, Date(oldState.time.data)))
                )
            }

            // 地址
            if (oldState.location.showLocation()) {
                // An empty address falls back to the location status message, matching editItems.
                watermarkList.add(
                    WatermarkInfo(title = getString(R.string.address), content = locationInfo.getLocationDesc().ifEmpty { WatermarkUtils.getLocationStatusMessage() })
                )
            }

            // 工作内容
            if (oldState.data.content.isShown()) {
                // data.content is the work content item and its .content is the text the user
                // entered. An empty entry shows the content hint instead.
                watermarkList.add(
                    WatermarkInfo(
                        title = getString(R.string.work_content),
                        content = oldState.data.content.content.ifEmpty { getString(R.string.work_content_tips) }
                    )
                )
            }

            // 天气
            if (oldState.weather.hasWeather()) {
                // Weather text comes from the passed weatherInfo, not from the value stored in
                // state, and the same weatherInfo is then saved below.
                watermarkList.add(
                    WatermarkInfo(title = getString(R.string.weather), content = weatherInfo.getDescription())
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
            // The assembled list passes through checkAndLock before it is put into the state.
            WatermarkUtils.checkAndLock(watermarkList)
            val newState = oldState.copy(
                location = oldState.location.copy(data = locationInfo),
                dataList = watermarkList,
                weather = oldState.weather.copy(data = weatherInfo)
            )
            // A successful swap ends the call; otherwise the loop retries with the newer state.
            if (stateFlow.compareAndSet(oldState, newState)) return
        }
    }

    /**
     * Gson 反序列化状态时使用的泛型类型。
     */
    class WorkReportStateType : TypeToken<WatermarkUiState<WorkModel3>>()
}
