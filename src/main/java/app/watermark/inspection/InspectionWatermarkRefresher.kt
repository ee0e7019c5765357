/*
 * Runs a property-inspection watermark: it builds the default state, restores state from JSON,
 * exposes the state as an ordered list of editable items, takes edited items back, and renders the
 * visible text rows. updateItems folds the edited switches and contents into uiStateFlow, then
 * calls applyLocationAndWeather to rebuild dataList from them together with the decrypted location
 * and the weather report. Both write paths read the current value, build a complete replacement,
 * and publish it with compareAndSet. They retry from a fresh read if another writer got in first.
 * The itemType numbers are what link the returned edit items back to the model fields.
 */
package app.watermark.inspection

import app.util.TimeFormatter
import app.watermark.helper.WatermarkUtils
import app.watermark.helper.WatermarkUtils.Companion.toJsonString
import java.util.Date
import watermark.state.hasTime
import watermark.state.hasWeather
import watermark.state.showAltitude
import watermark.state.showLatAndLng
import watermark.state.showLocation


import app.watermark.format.formatLocation
import app.watermark.format.formatLocationAlt
import app.watermark.format.locationJson
import app.watermark.format.weatherJson

import kotlinx.coroutines.flow.MutableStateFlow
import app.watermark.format.decrypt
import app.watermark.format.getLocationDesc
import com.google.gson.reflect.TypeToken
import app.watermark.format.getAltitudeDesc
import app.watermark.format.getDescription
import app.watermark.format.getLatAndLngDesc

import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString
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
import com.syderia.widget.inspection.model.InspectionModel1

class InspectionWatermarkRefresher : BaseWatermarkRefresher<InspectionModel1>() {
    /**
     * Subclassing TypeToken keeps the generic argument InspectionModel1 available at runtime,
     * which Gson needs to deserialize the nested data field in buildState; a plain class literal
     * would lose it to erasure.
     */
    class InspectionStateTypeToken :
        TypeToken<WatermarkUiState<InspectionModel1>>()

    /**
     * Rebuilt from the current state on every read; the list order is the editor order, and each
     * itemType here is the key by which updateItems later looks the edited item up.
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        /**
         * Read once and reused as the fallback text for both the address and the lat/lng items.
         */
        val defaultLocStr = WatermarkUtils.getLocationStatusMessage()
        val currentState = uiStateFlow.value
        /**
         * The address drives both the item content and its editable flag. For example, an empty
         * address while location is available yields a read-only item showing the status message.
         */
        val address = currentState.formatLocationAlt()
        /**
         * Inspection text fields are passed through with their existing content, so the hint,
         * maxInput and switch settings from createMutableState travel with them.
         */
        return arrayListOf(
            WatermarkUtils.createCustomContentItem(currentState.customContent),
            WatermarkUtils.createLogoItem(),
            currentState.data.title.copy(
                content = currentState.data.title.content.ifEmpty {
                    // A blank title, for instance from a restored state, is shown with the default
                    // watermark name instead of an empty row.
                    getString(R.string.property_inspection_watermark)
                }
            ),
            WatermarkItemInfo(
                switchType = currentState.time.switchType,
                editable = currentState.time.editable,
                itemType = 0,
                contentPrefix = getString(R.string.time),
                extra = WatermarkTimeInfo(currentState.time.timeType, currentState.time.data).toJsonString()
            ),
            currentState.data.inspectionContent.copy(content = currentState.data.inspectionContent.content),
            currentState.data.inspectionResult.copy(content = currentState.data.inspectionResult.content),
            WatermarkItemInfo(
                content = currentState.weatherJson(),
                switchType = currentState.weather.switchType,
                itemType = 2,
                contentPrefix = getString(R.string.weather)
            ),
            currentState.data.inspector.copy(content = currentState.data.inspector.content),
            currentState.data.inspectionArea.copy(content = currentState.data.inspectionArea.content),
            currentState.data.questionRemark.copy(content = currentState.data.questionRemark.content),
            WatermarkItemInfo(
                content = address.ifEmpty { defaultLocStr },
                switchType = currentState.location.addressSwitchType,
                editable = address.isNotEmpty() || !LocationAvailability.isAvailable(),
                itemType = 1,
                contentPrefix = getString(R.string.inspection_address)
            ),
            WatermarkItemInfo(
                content = currentState.formatLocation().ifEmpty { defaultLocStr },
                switchType = currentState.location.latLngSwitchType,
                itemType = 3,
                contentPrefix = getString(R.string.lat_lng)
            ),
            WatermarkItemInfo(
                content = currentState.locationJson().ifEmpty { getString(R.string.unknown) },
                switchType = currentState.location.altitudeSwitchType,
                itemType = 4,
                contentPrefix = getString(R.string.altitude)
            ),
            WatermarkUtils.createMapItem(currentState.map.switchType)
        )
    }

    /**
     * Default switches: lat/lng, altitude and weather start at 1, and the title starts at 2 with
     * itemType 7. The inspector sets no switchType and so takes the WatermarkItemInfo default.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<InspectionModel1>> {
        val locationState = WatermarkLocationInfoWrapper(
            latLngSwitchType = 1,
            altitudeSwitchType = 1
        )
        val weatherState = WeatherInfoWrapper(switchType = 1)
        // The maxInput limits are 10 for inspector, 20 for area, and 30 for content and result;
        // questionRemark has no limit set here.
        val defaultModel = InspectionModel1(
            title = WatermarkItemInfo(
                content = getString(R.string.property_inspection_watermark),
                switchType = 2,
                itemType = 7,
                contentPrefix = getString(R.string.title)
            ),
            inspector = WatermarkItemInfo(
                hint = getString(R.string.inspector_tips),
                editable = true,
                contentPrefix = getString(R.string.inspector),
                maxInput = 10,
                itemType = 1003,
            ),
            questionRemark = WatermarkItemInfo(
                hint = getString(R.string.question_remark_tip),
                switchType = 1,
                editable = true,
                contentPrefix = getString(R.string.question_remark),
                itemType = 5,
            ),
            inspectionArea = WatermarkItemInfo(
                hint = getString(R.string.inspection_area_tip),
                switchType = 1,
                editable = true,
                contentPrefix = getString(R.string.inspection_area),
                maxInput = 20,
                itemType = 1019,
            ),
            inspectionContent = WatermarkItemInfo(
                hint = getString(R.string.inspection_content_tip),
                switchType = 1,
                editable = true,
                contentPrefix = getString(R.string.inspection_content),
                maxInput = 30,
                itemType = 1018,
            ),
            inspectionResult = WatermarkItemInfo(
                hint =getString(R.string.inspection_result_tips),
                switchType = 1,
                editable = true,
                contentPrefix = getString(R.string.inspection_result),
                maxInput = 30,
                itemType = 1017,
            )
        )
        // Fields not named here (time, map, custom content, dataList) keep the WatermarkUiState
        // constructor defaults.
        return MutableStateFlow(WatermarkUiState(
            location = locationState,
            weather = weatherState,
            data = defaultModel
        ))
    }

    /**
     * Parses a saved state string back into the typed state; Gson throws JsonSyntaxException on
     * malformed JSON.
     */
    override fun buildState(s: String): WatermarkUiState<InspectionModel1> {
        return GsonProvider.gson.fromJson(s, InspectionStateTypeToken().type)
    }


    /**
     * Precondition: dataList must contain items with itemType 1003, 1019, 1018 and 1017, since
     * first throws NoSuchElementException when no element matches.
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        val stateFlow = uiStateFlow
        // 比较并交换更新状态，失败时重试
        while (true) {
            // Every retry starts from a fresh snapshot, so edits from another writer are not
            // overwritten with stale fields.
            val currentState = stateFlow.value
            val newTime = WatermarkUtils.updateTimeFromItem(dataList, currentState)
            // Only the switch is taken from the edited weather item; the stored weather data is
            // kept.
            val newWeather =
                currentState.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(dataList).switchType)
            // The location data is left unchanged; only the three visibility switches for address,
            // lat/lng and altitude come from the list.
            val newLocation = currentState.location.copy(
                data = currentState.location.data,
                //地址
                addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType,
//                经纬
                latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType,
//                海拔
                altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType,
            )
            // A new MapControlInfo is built rather than copied, so every map field other than
            // switchType goes back to its constructor default.
            val newMap = MapControlInfo(switchType = WatermarkUtils.findItemTypeNine(dataList).switchType,
            )
            // === 2. 遍历列表更新 Data Model ===
            val newData = currentState.data.copy(
                title = WatermarkUtils.findItemTypeSeven(dataList),
                //                巡查人
                inspector = dataList.first { it.itemType == 1003 },
//                隐患备注
                questionRemark = WatermarkUtils.findItemTypeFive(dataList),
//                巡查区域
                inspectionArea = dataList.first { it.itemType == 1019 },
//               巡查内容
                inspectionContent = dataList.first { it.itemType == 1018 },
//                巡查情况
                inspectionResult = dataList.first { it.itemType == 1017 },
            )

            // === 3. 更新状态对象 ===
            val newState = currentState.copy(
                time = newTime,
                weather = newWeather,
                location = newLocation,
                map = newMap,
                data = newData
            )
            if (stateFlow.compareAndSet(currentState, newState)) {
                break
            }
        }
        // Rows are re-rendered only after the commit, from the value current at this moment, which
        // may already include a later writer's change.
        applyLocationAndWeather(
            locationInfo = uiStateFlow.value.location.data,
            info = uiStateFlow.value.weather.data
        )
    }


    /**
     * Returns only after dataList, location data and weather data have been replaced together in
     * one compareAndSet.
     */
    override fun applyLocationAndWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        val stateFlow = uiStateFlow
        // 比较并交换更新状态，失败时重试
        while (true) {
            val currentState = stateFlow.value
            // Decryption runs again on each retry, and the decrypted value is what gets stored
            // into location.data below.
            val currentLocation = locationInfo.decrypt()

            val defaultLocStr = WatermarkUtils.getLocationStatusMessage()

            // The order of additions is the on-image row order: time, inspection content,
            // inspection result, weather, inspector, area, remark, address, lat/lng, altitude. A
            // visible text field with empty content shows its hint text.
            val infoItems = buildList {
                // 1. 时间 (仅当 switch 开启时)
                if (currentState.time.hasTime()) {
                    // The time is taken from the stored state rather than from now; Date reads the
                    // stored value as epoch milliseconds.
                    add(
                        WatermarkInfo(
                            content = TimeFormatter.formatTime(currentState.time.timeType, Date(currentState.time.data)),
                            title = getString(R.string.time)
                        )
                    )
                }

                // 2. 巡检内容
                if (WatermarkUtils.isNotHidden(currentState.data.inspectionContent)) {
                    // If the user has left the content empty but the row is visible, the row shows
                    // the tip text rather than a blank value.
                    val content =
                        currentState.data.inspectionContent.content.ifEmpty { getString(R.string.inspection_content_tip) }
                    add(
                        WatermarkInfo(content = content, title = getString(R.string.inspection_content))
                    )
                }
                if (WatermarkUtils.isNotHidden(currentState.data.inspectionResult)) {
                    // Same fallback rule as inspection content, using the result tip.
                    val content =
                        currentState.data.inspectionResult.content.ifEmpty { getString(R.string.inspection_result_tips) }
                    add(
                        WatermarkInfo(content = content, title = getString(R.string.inspection_result))
                    )
                }
                // 3. 天气
                if (currentState.weather.hasWeather()) {
                    // The description comes from the info argument, not from the weather already
                    // in the state. That argument is stored into the state further down.
                    add(WatermarkInfo(content = info.getDescription(), title = getString(R.string.weather)))
                }

                // 4. 巡查人
                if (WatermarkUtils.isNotHidden(currentState.data.inspector)) {
                    // The inspector row falls back to the same tip string used as its editor hint.
                    add(
                        WatermarkInfo(
                            content = currentState.data.inspector.content.ifEmpty { getString(R.string.inspector_tips) },
                            title = getString(R.string.inspector)
                        )
                    )
                }
                //        巡查区域
                if (WatermarkUtils.isNotHidden(currentState.data.inspectionArea)) {
                    // The area row falls back to the area tip string.
                    add(
                        WatermarkInfo(
                            content = currentState.data.inspectionArea.content.ifEmpty {
                                getString(R.string.inspection_area_tip)
                            },
                            title = getString(R.string.inspection_area)
                        )
                    )
                }

//            隐患备注
                if (WatermarkUtils.isNotHidden(currentState.data.questionRemark)) {
                    // The remark row is shown whenever its item is not hidden, falling back to the
                    // remark tip text.
                    add(
                        WatermarkInfo(
                            content = currentState.data.questionRemark.content.ifEmpty {
                                getString(R.string.inspection_remark_tips)
                            },
                            title = getString(R.string.question_remark)
                        )
                    )
                }

                // 6. 地址行 (对应 Address)
                if (currentState.location.showLocation()) {
                    // The address falls back to the live location status message when the
                    // decrypted location gives no description.
                    add(
                        WatermarkInfo(
                            content = currentLocation.getLocationDesc().ifEmpty { WatermarkUtils.getLocationStatusMessage() },
                            title = getString(R.string.inspection_address)
                        )
                    )
                }

                // 7. 经纬度行
                if (currentState.location.showLatAndLng()) {
                    // The lat/lng row uses the status message read at the start of this attempt.
                    val latLng = currentLocation.getLatAndLngDesc().ifEmpty { defaultLocStr }
                    add(WatermarkInfo(content = latLng, title = getString(R.string.lat_lng)))
                }

                // 8. 海拔行
                if (currentState.location.showAltitude()) {
                    // An empty altitude description is shown as the unknown string rather than the
                    // location status message.
                    val alt = currentLocation.getAltitudeDesc().ifEmpty { getString(R.string.unknown) }
                    add(WatermarkInfo(content = alt, title = getString(R.string.altitude)))
                }
            }
            // 6. 创建新对象并赋值
            val newState = currentState.copy(

                location = currentState.location.copy(
                    data = currentLocation
                ),
                dataList = infoItems,
                weather = currentState.weather.copy(
                    data = info
                )
            )
            // On failure the loop repeats with a fresh read, and the same locationInfo and info
            // arguments are applied again.
            if (stateFlow.compareAndSet(currentState, newState)) {
                break
            }
        }
    }
}
