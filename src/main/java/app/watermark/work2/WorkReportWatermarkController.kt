package app.watermark.work2

import app.common.state.ValueFactory
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString
import app.watermark.helper.WatermarkUtils
import collection.WatermarkInfoList
import com.google.gson.internal.b_2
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
import flow.StateHolder
import format.altitudeText
import format.copyWeatherWithSwitch
import format.currentWatermarkItem
import format.formatLocationAlt
import format.locationJson
import format.mergeLocation
import format.weatherJson
import reflect.GenericTypeToken
import visibility.formatTime
import visibility.isAddressVisible
import visibility.isAltitudeVisible
import visibility.isLatLngVisible
import visibility.isTimeVisible
import visibility.isWeatherVisible

/**
 * 工作汇报水印控制器.
 *
 * 支持标题、工作主题、工作内容、备注。
 */
class WorkReportWatermarkController : AbstractWatermarkUpdater<WorkModel3>() {

    /**
     * Lat/lng and altitude start with switch type 1; the other location fields keep their
     * defaults.
     */
    override fun createMutableState(): StateHolder<WatermarkUiState<WorkModel3>> {
        val locationWatermark = WatermarkLocationInfoWrapper(
            latLngSwitchType = 1,
            altitudeSwitchType = 1
        )
        // The second argument is the 1005 work content item, limited to 30 characters, and the
        // third is the 1004 topic item, limited to 20. updateItems passes them in the same order,
        // so changing only one side would swap topic and content.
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
                title = getString(R.string.work_content),
                hint = getString(R.string.work_content_tips),
                maxLength = 30
            ),
            WatermarkItemInfo(
                switchType = 1,
                editable = true,
                itemType = 1004,
                title = getString(R.string.work_topic),
                hint = getString(R.string.work_topi_tips),
                maxLength = 20
            ),
            WatermarkItemInfo(
                switchType = 1,
                editable = true,
                itemType = 5,
                title = getString(R.string.remark),
                hint = getString(R.string.input_remark_hint)
            )
        )
        // Unlike the location, the weather and time parts start from their defaults.
        val initialState = WatermarkUiState(location = locationWatermark, data = workModel3)
        return ValueFactory.wrapValue(initialState)
    }

    /**
     * A null jsonState makes Gson return null, so the caller gets null rather than a default
     * state.
     */
    override fun buildState(jsonState: String?): WatermarkUiState<WorkModel3>? {
        return GsonProvider.gson.fromJson(jsonState, WorkReportStateType().type)
    }

    /**
     * In this edit list the topic comes before time and the work content after it. This differs
     * from the order of the rendered lines built in updateWatermark.
     */
    override fun getEditItems(): ArrayList<WatermarkItemInfo> {
        val statusMsg = WatermarkUtils.getLocationStatusMessage()
        val state = uiState().value
        val locationInfo = formatLocationAlt(state)
        // The address item is editable only when a formatted location exists or location is
        // unavailable. An empty lat/lng falls back to the status message, and an empty altitude
        // falls back to the unknown string.
        return arrayListOf(
            WatermarkUtils.createCustomContentItem(state.customContent),
            WatermarkUtils.createLogoItem(),
            state.data.title,
            state.data.topic,
            WatermarkItemInfo(
                title = getString(R.string.time),
                switchType = state.time.switchType,
                editable = state.time.editable,
                itemType = 0,
                extra = WatermarkUtils.toJsonString(WatermarkTimeInfo(state.time.timeType, state.time.data))
            ),
            state.data.content,
            WatermarkItemInfo(
                content = weatherJson(state),
                title = getString(R.string.weather),
                switchType = state.weather.switchType,
                itemType = 2
            ),
            WatermarkItemInfo(
                content = locationInfo.ifEmpty { statusMsg },
                switchType = state.location.addressSwitchType,
                editable = locationInfo.isNotEmpty() || !LocationAvailability.isAvailable(),
                itemType = 1,
                title = getString(R.string.address)
            ),
            WatermarkItemInfo(
                content = locationJson(state).ifEmpty { statusMsg },
                title = getString(R.string.lat_lng),
                switchType = state.location.latLngSwitchType,
                itemType = 3
            ),
            WatermarkItemInfo(
                content = altitudeText(state).ifEmpty { getString(R.string.unknown) },
                title = getString(R.string.altitude),
                switchType = state.location.altitudeSwitchType,
                itemType = 4
            ),
            state.data.remark,
            currentWatermarkItem(state)
        )
    }

    /**
     * dataList must hold items with itemType 1004 and 1005, otherwise first throws
     * NoSuchElementException and no state is written.
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        val stateFlow = uiState()
        // Retry until the state is swapped without a concurrent change
        while (true) {
            // Every value below is recomputed from this snapshot on each attempt, so a retry never
            // mixes fields from two different states.
            val oldState = stateFlow.value
            val timeWatermark = WatermarkUtils.updateTimeFromItem(dataList, oldState)
            val weatherWatermark = copyWeatherWithSwitch(dataList, oldState.weather)
            // Only the three switch types come from the edited items; the location data itself is
            // merged from the old state.
            val newLocationInfo = oldState.location.copy(
                addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType,
                latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType,
                altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType,
                data = mergeLocation(oldState, oldState.location.data)
            )
            val mapControlInfo = MapControlInfo(WatermarkUtils.findItemTypeNine(dataList).switchType)

            val titleItem = WatermarkUtils.findItemTypeSeven(dataList)
            // 1004 and 1005 are the itemTypes that createMutableState gives the topic and work
            // content items.
            val topicItem = dataList.first { it.itemType == 1004 }
            val contentItem = dataList.first { it.itemType == 1005 }
            val remarkItem = WatermarkUtils.findItemTypeFive(dataList)

            // WorkModel3 receives content before topic, matching the positional order in
            // createMutableState.
            val newState = oldState.copy(
                location = newLocationInfo,
                weather = weatherWatermark,
                time = timeWatermark,
                mapControlInfo = mapControlInfo,
                data = WorkModel3(titleItem, contentItem, topicItem, remarkItem)
            )
            if (stateFlow.compareAndSet(oldState, newState)) break
        }
        // After the switches and items are stored, the rendered lines are rebuilt from the stored
        // location and weather data.
        updateWatermark(uiState().value.location.data, uiState().value.weather.data)
    }

    /**
     * The add order below is the order of the rendered lines: topic, time, address, work content,
     * weather, lat/lng, altitude, remark. The title item is never added here.
     */
    override fun updateWatermark(
        info: WatermarkLocationInfo,
        weatherInfo: WeatherInfo
    ) {
        val stateFlow = uiState()
        while (true) {
            val oldState = stateFlow.value
            val locationInfo = b_2.c(info)
            val statusMsg = WatermarkUtils.getLocationStatusMessage()
            val watermarkList = WatermarkInfoList<WatermarkInfo>()
            // 工作主题
            if (WatermarkUtils.isItemVisible(oldState.data.topic)) {
                // An empty topic is shown as its hint text instead of being left out; work content
                // and remark follow the same rule.
                watermarkList.add(
                    WatermarkInfo(
                        title = getString(R.string.work_topic),
                        content = oldState.data.topic.content.ifEmpty { getString(R.string.work_topi_tips) }
                    )
                )
            }

            // 时间
            if (isTimeVisible(oldState.time)) {
                watermarkList.add(
                    WatermarkInfo(title = getString(R.string.time), content = formatTime(oldState.time))
                )
            }

            // 地址
            if (isAddressVisible(oldState.location)) {
                watermarkList.add(
                    WatermarkInfo(title = getString(R.string.address), content = addressText())
                )
            }

            // 工作内容
            if (WatermarkUtils.isItemVisible(oldState.data.content)) {
                watermarkList.add(
                    WatermarkInfo(
                        title = getString(R.string.work_content),
                        content = oldState.data.content.content.ifEmpty { getString(R.string.work_content_tips) }
                    )
                )
            }

            // 天气
            if (isWeatherVisible(oldState.weather)) {
                watermarkList.add(
                    WatermarkInfo(title = getString(R.string.weather), content = b_2.h(weatherInfo))
                )
            }

            // 经纬度
            if (isLatLngVisible(oldState.location)) {
                watermarkList.add(
                    WatermarkInfo(
                        title = getString(R.string.lat_lng),
                        content = b_2.f(locationInfo).ifEmpty { statusMsg }
                    )
                )
            }

            // 海拔
            if (isAltitudeVisible(oldState.location)) {
                watermarkList.add(
                    WatermarkInfo(
                        title = getString(R.string.altitude),
                        content = b_2.d(locationInfo).ifEmpty { getString(R.string.unknown) }
                    )
                )
            }

            // 备注
            if (WatermarkUtils.isItemVisible(oldState.data.remark)) {
                watermarkList.add(
                    WatermarkInfo(
                        title = getString(R.string.remark),
                        content = oldState.data.remark.content.ifEmpty { getString(R.string.remark_tips) }
                    )
                )
            }
            // The list goes through checkAndLock before it is stored in the new state.
            WatermarkUtils.checkAndLock(watermarkList)
            val newState = oldState.copy(
                location = oldState.location.copy(data = locationInfo),
                watermarkInfoList = watermarkList,
                weather = oldState.weather.copy(data = weatherInfo)
            )
            // If another update won the race, the whole list is rebuilt against the newer state.
            if (stateFlow.compareAndSet(oldState, newState)) return
        }
    }

    /**
     * Gson 反序列化状态时使用的泛型类型。
     */
    class WorkReportStateType : GenericTypeToken<WatermarkUiState<WorkModel3>>()
}
