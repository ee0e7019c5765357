/*
 * Keeps the meeting watermark's state in uiStateFlow, seeded by createMutableState with four
 * user-editable items and with weather, latitude/longitude and altitude switched on. editItems
 * turns one snapshot of that state into the editing list. updateItems writes the edited list back
 * into the state and then rebuilds the watermark. updateWatermark, which the base class also calls
 * on commit, location change and weather change, turns the state's switches and texts plus the
 * given location and weather into dataList. Items are matched by itemType (7 title, 1001 people,
 * 1002 content, 5 remark, 1 address, 0 time, 2 weather, 3 lat/lng, 4 altitude), so those numbers
 * must stay the same in every method.
 */
package app.watermark.work

import app.util.TimeFormatter
import java.util.Date

import app.watermark.format.getAltitudeDesc
import app.watermark.format.getDescription
import app.watermark.format.getLatAndLngDesc
import app.watermark.format.getLocationDesc
import kotlinx.coroutines.flow.update

import app.watermark.format.formatLocation
import app.watermark.format.formatLocationAlt
import app.watermark.helper.WatermarkUtils
import watermark.state.hasTime
import watermark.state.hasWeather
import watermark.state.showAltitude
import watermark.state.showLatAndLng
import watermark.state.showLocation

import kotlinx.coroutines.flow.MutableStateFlow
import app.watermark.format.locationJson
import app.watermark.format.weatherJson

import app.common.state.ValueFactory
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString3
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
import com.syderia.widget.work.model.WorkModel1
import com.google.gson.reflect.TypeToken

/**
 * 会议水印更新器
 *
 * 负责处理会议水印的数据更新和状态管理
 * 主要功能：
 * - 管理水印 UI 状态
 * - 处理位置和天气信息更新
 * - 支持水印项编辑
 * - 构建用于显示的水印数据列表
 */
class MeetingWatermarkUpdater : AbstractWatermarkUpdater<WorkModel1>() {

    /**
     * 创建初始水印状态
     *
     * 初始化标题、人数、会议内容、备注水印项
     * 并设置位置和天气的默认开关
     *
     * @return 初始化的 WatermarkUiState
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<WorkModel1>> {
        // 标题水印项
        val titleItem = WatermarkItemInfo(
            content = getString3(R.string.meeting_records),
            switchType = 2,
            editable = true,
            itemType = 7,
            contentPrefix = getString3(R.string.title),
            hint = getString3(R.string.input_title_hint),
            maxInput = 6
        )

        // 人数水印项
        val numberItem = run {
            // No content is set, so the item starts with WatermarkItemInfo's default content, and
            // updateWatermark then shows the tip text instead. Type 1001 is the key updateItems
            // uses to find this item again.
            WatermarkItemInfo(
                editable = true,
                itemType = 1001,
                contentPrefix = getString3(R.string.meeting_people_number),
                hint = getString3(R.string.meeting_people_number_tips),
                maxInput = 10
            )
        }

        // 会议内容水印项
        val contentItem = run {
            // Type 1002 is the key updateItems searches for with first; input is capped at 30
            // characters, against 10 for the people count.
            WatermarkItemInfo(
                editable = true,
                itemType = 1002,
                contentPrefix = getString3(R.string.meeting_content),
                hint = getString3(R.string.meeting_content_tip),
                maxInput = 30
            )
        }

        // 备注水印项
        val remarkItem = WatermarkItemInfo(
            editable = true,
            itemType = 5,
            contentPrefix = getString3(R.string.remark),
            hint = getString3(R.string.input_remark_hint)
        )
        // 创建初始状态
        return MutableStateFlow(
            WatermarkUiState(
                location = WatermarkLocationInfoWrapper(latLngSwitchType = 1, altitudeSwitchType = 1),
                weather = WeatherInfoWrapper(switchType = 1),
                data = WorkModel1(
                    title = titleItem,
                    personNumber = numberItem,
                    content = contentItem,
                    remark = remarkItem
                ),
            )
        )
    }

    /**
     * 构建水印编辑项列表
     *
     * 生成用于编辑界面显示的水印项列表
     * 包括标题、地址、时间、天气等所有水印项
     *
     * @return 水印编辑项列表
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        // Read once and used as the fallback for both the address item and the lat/lng item when
        // their text is empty.
        val statusMessage = WatermarkUtils.getLocationStatusMessage()
        // Every item below is read from this one value, so a flow update during the build cannot
        // mix two states in one list.
        val stateSnapshot = uiStateFlow.value
        // addressText drives both the shown text and editability. For example, an empty address
        // while location is available gives the status message and a non-editable item; an empty
        // address while location is unavailable gives an editable item.
        val addressText = stateSnapshot.formatLocationAlt()

        // The list order is the order shown for editing. updateItems looks items up by itemType,
        // not by position, and its first calls throw NoSuchElementException if item 1001 or 1002
        // is missing from what comes back.
        return arrayListOf(
            WatermarkUtils.createCustomContentItem(stateSnapshot.customContent),
            WatermarkUtils.createLogoItem(),

            stateSnapshot.data.title,

            stateSnapshot.data.personNumber,

            stateSnapshot.data.content,
            WatermarkItemInfo(
                content = addressText.ifEmpty { statusMessage },
                contentPrefix = getString3(R.string.meeting_address),
                switchType = stateSnapshot.location.addressSwitchType,
                editable = addressText.isNotEmpty() || !LocationAvailability.isAvailable(),
                itemType = 1
            ),
            WatermarkItemInfo(
                contentPrefix = getString3(R.string.time),
                switchType = stateSnapshot.time.switchType,
                itemType = 0,
                editable = stateSnapshot.time.editable,
                extra = stateSnapshot.time.let {
                    // The time item has no content of its own; its format type and timestamp go
                    // into extra as a WatermarkTimeInfo JSON string.
                    return@let GsonProvider.gson.toJson(
                        WatermarkTimeInfo(it.timeType, it.data)
                    )
                },
            ),
            WatermarkItemInfo(
                content = stateSnapshot.weatherJson(),
                contentPrefix = getString3(R.string.weather),
                switchType = stateSnapshot.weather.switchType,
                itemType = 2,
            ),
            WatermarkItemInfo(
                content = stateSnapshot.formatLocation().ifEmpty { statusMessage },
                contentPrefix = getString3(R.string.lat_lng),
                switchType = stateSnapshot.location.latLngSwitchType,
                itemType = 3,
            ),
            WatermarkItemInfo(
                content = stateSnapshot.locationJson().ifEmpty {
                    // Unlike address and lat/lng, altitude falls back to the generic unknown text
                    // rather than the location status message.
                    getString3(R.string.unknown)
                },
                contentPrefix = getString3(R.string.altitude),
                switchType = stateSnapshot.location.altitudeSwitchType,
                itemType = 4,
            ),
            stateSnapshot.data.remark,
            WatermarkUtils.createMapItem(stateSnapshot.map.switchType)
        )
    }

    /**
     * 反序列化 JSON 为水印状态
     *
     * 从 JSON 字符串恢复 WatermarkUiState 对象
     *
     * @param json JSON 字符串
     * @return 恢复的 WatermarkUiState
     */
    override fun buildState(json: String): WatermarkUiState<WorkModel1> {
        // The anonymous TypeToken subclass keeps the WorkModel1 type argument at runtime. Without
        // it, Gson could not build the nested model fields as WorkModel1 items.
        return GsonProvider.gson.fromJson(json, MeetingStateTypeToken().type)
    }

    /**
     * 内部类型令牌
     *
     * 用于 Gson 泛型反序列化
     */
    private class MeetingStateTypeToken : TypeToken<WatermarkUiState<WorkModel1>>()

    /**
     * 更新水印信息
     *
     * 根据位置、天气、用户输入等信息构建水印数据列表
     * 根据开关状态决定显示哪些项
     *
     * @param locationInfo 位置信息
     * @param weatherInfo 天气信息
     */
    override fun updateWatermark(
        locationInfo: WatermarkLocationInfo,
        weatherInfo: WeatherInfo
    ) {
        /**
         * MutableStateFlow.update may run this lambda more than once if another writer gets in
         * first, so the block only computes a new state and has no side effects.
         */
        uiStateFlow.update {
            // This one location value feeds every location text below and is the value stored back
            // into the state, so the shown text and the saved data agree.
            val location = locationInfo.copy()
            
            // 获取未知位置状态消息
            val unknownLocationMsg = WatermarkUtils.getLocationStatusMessage()

            // 构建水印项列表（根据开关状态决定是否显示）
            val infoList = buildList<WatermarkInfo> {
                // 添加人数信息（如果未隐藏）
                if (WatermarkUtils.isNotHidden(it.data.personNumber)) {
                    // Entries are added in a fixed order: people, content, address, time, weather,
                    // lat/lng, altitude, remark. The title item never enters dataList here.
                    add(
                        WatermarkInfo(
                            title = getString3(R.string.meeting_people_number),
                            content = it.data.personNumber.content.ifEmpty {
                                // An empty count shows the input tip instead of a blank line.
                                getString3(R.string.meeting_people_number_tips)
                            },
                        )
                    )
                }
                // 添加会议内容（如果未隐藏）
                if (WatermarkUtils.isNotHidden(it.data.content)) {
                    // Gated the same way as the people count, using the content item's own hidden
                    // state.
                    add(
                        WatermarkInfo(
                            title = getString3(R.string.meeting_content),
                            content = it.data.content.content.ifEmpty {
                                // An empty content shows its tip text, so the line stays visible
                                // while it is unfilled.
                                getString3(R.string.meeting_content_tip)
                            },
                        )
                    )
                }
                // 添加完整地址（如果开关启用）
                if (it.location.showLocation()) {
                    // The switch comes from the stored state, while the text comes from the newly
                    // passed location, so applyLocation changes only what is shown, not whether it
                    // is shown.
                    add(
                        WatermarkInfo(
                            title = getString3(R.string.meeting_address),
                            content = location.getLocationDesc().ifEmpty { unknownLocationMsg }
                        )
                    )
                }
                // 添加时间信息（如果开关启用）
                if (it.time.hasTime()) {
                    // it.time.data goes through Date(Long), so it is read as epoch milliseconds;
                    // timeType picks the format used by TimeFormatter.
                    add(
                        WatermarkInfo(
                            title = getString3(R.string.time),
                            content = TimeFormatter.formatTime(it.time.timeType, Date(it.time.data))
                        )
                    )
                }
                // 添加天气信息（如果开关启用）
                if (it.weather.hasWeather()) {
                    // Only whether weather shows comes from the state; the description uses the
                    // incoming weatherInfo, which is also the value saved below.
                    add(
                        WatermarkInfo(
                            title = getString3(R.string.weather),
                            content = weatherInfo.getDescription()
                        )
                    )
                }
                // 添加经纬度信息（如果开关启用）
                if (it.location.showLatAndLng()) {
                    // An empty lat/lng text falls back to the same status message used for the
                    // address.
                    add(
                        WatermarkInfo(
                            title = getString3(R.string.lat_lng),
                            content = location.getLatAndLngDesc().ifEmpty { unknownLocationMsg })
                    )
                }
                // 添加海拔信息（如果开关启用）
                if (it.location.showAltitude()) {
                    // The altitude switch is stored in the state's location wrapper, next to the
                    // address and lat/lng switches.
                    add(
                        WatermarkInfo(
                            title = getString3(R.string.altitude),
                            content = location.getAltitudeDesc().ifEmpty {
                                // An empty altitude shows the unknown text, matching the fallback
                                // in editItems.
                                getString3(R.string.unknown)
                            })
                    )
                }
                // 添加备注信息（如果未隐藏）
                if (WatermarkUtils.isNotHidden(it.data.remark)) {
                    // Checks the remark item's own hidden state, like the people and content
                    // entries.
                    add(
                        WatermarkInfo(
                            title = getString3(R.string.remark),
                            content = it.data.remark.content.ifEmpty {
                                // The empty fallback is remark_tips, a different string from
                                // input_remark_hint, the edit hint set in createMutableState.
                                getString3(R.string.remark_tips)
                            }
                        )
                    )
                }
            }

            // 返回更新后的状态
            it.copy(
                location = it.location.copy(data = location),
                dataList = infoList,
                weather = it.weather.copy(data = weatherInfo)
            )
        }
    }

    /**
     * 更新编辑项
     *
     * 根据用户编辑的水印项列表，更新各个数据字段
     * 包括时间、天气、位置开关等
     * 最后重新构建水印
     *
     * @param dataList 用户编辑的水印项列表
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        // Only switches, the time and the user item texts come from the edited list; dataList is
        // not touched here and is rebuilt by the call below.
        uiStateFlow.update {
           // Location data is carried over unchanged and only its three switches are replaced; map
           // state is rebuilt from item type 9's switch alone.
           it.copy(
               time = WatermarkUtils.updateTimeFromItem(dataList, it),
               weather = it.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(dataList).switchType),
               location = it.location.copy(
                   data = it.location.data,
                   addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType,
                   latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType,
                   altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType
               ),
               map = MapControlInfo(switchType = WatermarkUtils.findItemTypeNine(dataList).switchType
               ),
               data = WorkModel1(
                   title = WatermarkUtils.findItemTypeSeven(dataList),
                   content = dataList.first { item -> item.itemType == 1002 },
                   personNumber = dataList.first { item -> item.itemType == 1001 },
                   remark = WatermarkUtils.findItemTypeFive(dataList)
               )
           )
        }
        // Runs after the update so the rebuild reads the switches just written. It passes the
        // stored location and weather, the same inputs commitState uses.
        updateWatermark(uiStateFlow.value.location.data, uiStateFlow.value.weather.data)
    }
}
