/*
 * Keeps the state of a second inspection watermark layout in uiStateFlow and converts it in two
 * directions. editItems turns the state into editable rows, and updateItems writes an edited list
 * back using itemType codes as keys; inspector (1003) and inspection result (1017) are the rows
 * specific to this layout. Each update ends with applyLocationAndWeather, which decrypts the
 * location and rebuilds dataList. In this layout dataList also includes a time line and a weather
 * line ahead of the inspection fields. buildState restores a saved state from JSON through Gson.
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
import app.watermark.format.getAltitudeDesc
import app.watermark.format.getDescription
import app.watermark.format.getLatAndLngDesc
import app.watermark.format.getLocationDesc

import com.google.gson.reflect.TypeToken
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
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.inspection.model.InspectionModel3
import kotlinx.coroutines.flow.update

/**
 * 巡查水印样式3
 * 
 * 功能：
 * - 构建编辑项列表和默认状态
 * - 根据位置、天气信息刷新水印内容
 * 
 */
class InspectionModel3Presenter : BaseWatermarkRefresher<InspectionModel3>() {
    
    /**
     * 获取Model 3的编辑项列表
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        // A single status message is used as the fallback for both the address row and the lat/lng
        // row.
        val unknownLocation = WatermarkUtils.getLocationStatusMessage()
        // Every row is built from this one snapshot, so later emissions on the flow cannot mix
        // into a half-built list.
        val state = uiStateFlow.value
        // Reused for both the address content and its editable flag. An empty value while location
        // is unavailable yields the status message as content and a row that cannot be edited.
        val strLocation = state.formatLocationAlt()

        // The list order sets the row order in the editor. Title, inspector and inspection result
        // are the very instances held in state, while remark is passed as a copy.
        return arrayListOf(
            // Custom Content
            WatermarkUtils.createCustomContentItem(state.customContent),
            // Logo
            WatermarkUtils.createLogoItem(),
            // Title
            state.data.title,
            // Time
            WatermarkItemInfo(
                switchType = state.time.switchType,
                editable = state.time.editable,
                itemType = 0,
                contentPrefix = getString(R.string.time),
                extra = WatermarkTimeInfo(state.time.timeType, state.time.data).toJsonString()
            ),
            // Weather
            WatermarkItemInfo(
                content = state.weatherJson(),
                contentPrefix = getString(R.string.weather),
                switchType = state.weather.switchType,
                itemType = 2
            ),
            // Inspector
            state.data.inspector,
            // Inspection Result
            state.data.inspectionResult,
            // Address
            WatermarkItemInfo(
                content = strLocation.ifEmpty { unknownLocation },
                switchType = state.location.addressSwitchType,
                editable = strLocation.isNotEmpty() || LocationAvailability.isUnavailable().not(),
                contentPrefix = getString(R.string.inspection_address),
                itemType = 1
            ),
            // Lat Lng
            WatermarkItemInfo(
                content = state.formatLocation().ifEmpty { unknownLocation },
                contentPrefix = getString(R.string.lat_lng),
                switchType = state.location.latLngSwitchType,
                itemType = 3
            ),
            // Altitude
            WatermarkItemInfo(
                content = state.locationJson().ifEmpty {
                    // The altitude row uses the generic unknown string as its fallback, not the
                    // location status message.
                    getString(R.string.unknown)
                },
                contentPrefix = getString(R.string.altitude),
                switchType = state.location.altitudeSwitchType,
                itemType = 4
            ),
            // Remark
            state.data.remark.copy(),
            WatermarkUtils.createMapItem(state.map.switchType),
        )
    }
    
    /**
     * Builds the initial state with the lat/lng and altitude switches set and four text rows. The
     * inspector row is limited to 10 characters and the inspection result row to 30. Neither of
     * those two rows sets a switchType, so both keep the default. The weather wrapper is not
     * passed in, so weather keeps the default of WatermarkUiState.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<InspectionModel3>> {
        val locationData = WatermarkLocationInfoWrapper(
            latLngSwitchType = 1,
            altitudeSwitchType = 1
        )

        // 创建默认数据
        val dataModel = InspectionModel3(
            title = WatermarkItemInfo(
                content = getString(R.string.drowning_prevention_patrol),
                switchType = 2,
                contentPrefix = getString(R.string.title),
                itemType = 7
            ),
            remark = WatermarkItemInfo(
                switchType = 1,
                editable = true,
                contentPrefix = getString(R.string.remark),
                hint = getString(R.string.input_remark_hint),
                itemType = 5
            ),
            inspector = WatermarkItemInfo(
                editable = true,
                contentPrefix = getString(R.string.inspector_2),
                hint = getString(R.string.inspector_tips_2),
                itemType = 1003,
                maxInput = 10
            ),
            inspectionResult = WatermarkItemInfo(
                editable = true,
                contentPrefix = getString(R.string.inspection_result_2),
                hint = getString(R.string.inspection_result_2_tips),
                itemType = 1017,
                maxInput = 30
            )
        )

        // Time, weather, customContent and map keep the defaults of WatermarkUiState.
        val uiState = WatermarkUiState(
            location = locationData,
            data = dataModel
        )

        return MutableStateFlow(uiState)
    }
    
    /**
     * The TypeToken subclass keeps the generic type at runtime, so data is deserialized as
     * InspectionModel3.
     */
    override fun buildState(s: String): WatermarkUiState<InspectionModel3> {
        return GsonProvider.gson.fromJson(s, object : TypeToken<WatermarkUiState<InspectionModel3>>() {}.type)
    }

    /**
     * The list must contain rows with itemType 1017 and 1003, because first throws
     * NoSuchElementException when either is missing. Title, remark and the switch rows are located
     * through the WatermarkUtils finders.
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        // update may retry this lambda when writes race, so it stays a pure copy of state.
        // Location and weather data pass through unchanged, and only switches and row objects are
        // taken from the list.
        uiStateFlow.update { state ->
            state.copy(
                time = WatermarkUtils.updateTimeFromItem(dataList, state),
                weather = state.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(dataList).switchType),
                location = state.location.copy(
                    data = state.location.data,
                    addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType,
                    latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType,
                    altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType
                ),
                map = MapControlInfo(WatermarkUtils.findItemTypeNine(dataList).switchType),
                data = InspectionModel3(
                    title = WatermarkUtils.findItemTypeSeven(dataList),
                    inspectionResult =  dataList.first { it.itemType == 1017 },
                    inspector =  dataList.first { it.itemType == 1003 },
                    remark = WatermarkUtils.findItemTypeFive(dataList),
                )
            )
        }
        // This runs after the update so it can read the stored location and weather data back. The
        // rebuilt dataList then reflects the new switches and texts.
        applyLocationAndWeather(uiStateFlow.value.location.data, uiStateFlow.value.weather.data)
    }

    /**
     * Stores the decrypted location and the given weather in state and replaces dataList.
     * updateItems passes back the values that were stored previously.
     */
    override fun applyLocationAndWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        // Decrypting inside the lambda ties the stored location to the text built from it within
        // the same snapshot.
        uiStateFlow.update { curState ->
            val locationData = locationInfo.decrypt()

            val unknownLocation = WatermarkUtils.getLocationStatusMessage()

            // Lines are appended in a fixed order: time, weather, inspector, inspection result,
            // address, lat/lng, altitude, remark. Each one is skipped when its switch or row is
            // hidden, so the list holds between zero and eight entries.
            val infoList = buildList {
                // 时间
                if (curState.time.hasTime()) {
                    // time.data is passed to Date(long), so it is read as milliseconds since the
                    // epoch. Unlike every other line, the time line has only text formatted by
                    // timeType and no title.
                    add(
                        WatermarkInfo(
                            content = TimeFormatter.formatTime(curState.time.timeType, Date(curState.time.data))
                        )
                    )
                }
                // 天气
                if (curState.weather.hasWeather()) {
                    // Weather text is taken from the info argument, not from the stored state, so
                    // the weather being stored in this pass is the one shown.
                    add(
                        WatermarkInfo(
                            content = info.getDescription(),
                            title = getString(R.string.weather)
                        )
                    )
                }
                // 巡查人员
                if (WatermarkUtils.isNotHidden(curState.data.inspector)) {
                    add(
                        WatermarkInfo(
                            content = curState.data.inspector.content.ifEmpty {
                                // An empty inspector name shows the input tip instead, so a
                                // visible line never renders blank.
                                getString(R.string.inspector_tips_2)
                            },
                            title = getString(R.string.inspector_2)
                        )
                    )
                }
                // 巡查情况
                if (WatermarkUtils.isNotHidden(curState.data.inspectionResult)) {
                    add(
                        WatermarkInfo(
                            content = curState.data.inspectionResult.content.ifEmpty {
                                // An empty inspection result falls back to its tip text in the
                                // same way.
                                getString(R.string.inspection_result_2_tips)
                            },
                            title = getString(R.string.inspection_result_2)
                        )
                    )
                }
                // 地址
                if (curState.location.showLocation()) {
                    // The address line falls back to the location status message when the
                    // decrypted description is empty.
                    add(
                        WatermarkInfo(
                            content = locationData.getLocationDesc().ifEmpty { unknownLocation },
                            title = getString(R.string.inspection_address)
                        )
                    )
                }
                // 经纬度
                if (curState.location.showLatAndLng()) {
                    add(
                        WatermarkInfo(
                            content = locationData.getLatAndLngDesc().ifEmpty { unknownLocation },
                            title = getString(R.string.lat_lng)
                        )
                    )
                }
                // 海拔
                if (curState.location.showAltitude()) {
                    // Altitude falls back to the generic unknown string rather than the status
                    // message.
                    add(
                        WatermarkInfo(
                            content = locationData.getAltitudeDesc().ifEmpty { getString(R.string.unknown) },
                            title = getString(R.string.altitude)
                        )
                    )
                }
                // 备注
                if (WatermarkUtils.isNotHidden(curState.data.remark)) {
                    add(
                        WatermarkInfo(
                            content = curState.data.remark.content.ifEmpty {
                                // An empty remark is replaced by the remark tip text.
                                getString(R.string.remark_tips)
                            },
                            title = getString(R.string.remark)
                        )
                    )
                }
            }

            // dataList is replaced as a whole, so lines switched off since the previous call
            // disappear from the watermark.
            curState.copy(
                location = curState.location.copy(data = locationData),
                dataList = infoList,
                weather = curState.weather.copy(data = info)
            )
        }
    }
}
