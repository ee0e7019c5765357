package app.watermark.inspection

import app.common.json.GenericTypeToken
import app.common.state.wrapValue
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString
import watermark.clean.ImagePickResultCallback
import watermark.clean.ImageScaleUtils
import watermark.clean.ImageScaleUtils.dateTimeString
import watermark.clean.LocationDataMerger
import watermark.clean.RotationUtils
import watermark.clean.VideoCodecUtils
import app.watermark.clean.WatermarkItemFactory
import watermark.clean.WatermarkMiscUtils
import app.watermark.helper.WatermarkUtils
import app.watermark.helper.WatermarkUtils.findItemTypeFive
import app.watermark.helper.WatermarkUtils.findItemTypeFour
import app.watermark.helper.WatermarkUtils.findItemTypeNine
import app.watermark.helper.WatermarkUtils.findItemTypeOne
import app.watermark.helper.WatermarkUtils.findItemTypeSeven
import app.watermark.helper.WatermarkUtils.findItemTypeThree
import app.watermark.helper.WatermarkUtils.isNotHidden
import app.watermark.helper.WatermarkUtils.toJsonString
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
import com.syderia.widget.inspection.model.InspectionModel3
import kotlinx.coroutines.flow.update
import y9.w_2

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
    override fun getEditItems(): ArrayList<WatermarkItemInfo> {
        // unknownLocation is the fallback for the address and lat/lng items when formatting yields
        // an empty string. Altitude uses the generic unknown string instead.
        val unknownLocation = WatermarkUtils.getLocationStatusMessage()
        val state = stateFlow().value
        // strLocation sets the address text and its enabled flag. The item stays editable when an
        // address is formatted, or when location is not marked unavailable.
        val strLocation = VideoCodecUtils.formatLocationAlt(state)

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
                enabled = state.time.editable,
                itemType = 0,
                displayName = getString(R.string.time),
                data = WatermarkTimeInfo(state.time.timeType, state.time.data).toJsonString()
            ),
            // Weather
            WatermarkItemInfo(
                content = ImagePickResultCallback.weatherJson(state),
                displayName = getString(R.string.weather),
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
                enabled = strLocation.isNotEmpty() || LocationAvailability.isUnavailable().not(),
                displayName = getString(R.string.inspection_address),
                itemType = 1
            ),
            // Lat Lng
            WatermarkItemInfo(
                content = VideoCodecUtils.formatLocation(state).ifEmpty { unknownLocation },
                displayName = getString(R.string.lat_lng),
                switchType = state.location.latLngSwitchType,
                itemType = 3
            ),
            // Altitude
            WatermarkItemInfo(
                content = RotationUtils.locationJson(state).ifEmpty {
                    // Altitude falls back to the plain unknown text rather than the location
                    // status message.
                    getString(R.string.unknown)
                },
                displayName = getString(R.string.altitude),
                switchType = state.location.altitudeSwitchType,
                itemType = 4
            ),
            // Remark
            state.data.remark.copy(),
            WatermarkItemFactory.createFromState(state),
        )
    }
    
    /**
     * No weather wrapper is passed here, so weather starts from WeatherInfoWrapper's defaults. The
     * inspector and inspection result items set no switchType and take WatermarkItemInfo's
     * default, while the title starts at 2 and remark at 1.
     */
    override fun createMutableState(): w_2<WatermarkUiState<InspectionModel3>> {
        val locationData = WatermarkLocationInfoWrapper(
            latLngSwitchType = 1,
            altitudeSwitchType = 1
        )

        // 创建默认数据
        val dataModel = InspectionModel3(
            title = WatermarkItemInfo(
                content = getString(R.string.drowning_prevention_patrol),
                switchType = 2,
                displayName = getString(R.string.title),
                itemType = 7
            ),
            remark = WatermarkItemInfo(
                switchType = 1,
                enabled = true,
                displayName = getString(R.string.remark),
                inputHint = getString(R.string.input_remark_hint),
                itemType = 5
            ),
            inspector = WatermarkItemInfo(
                enabled = true,
                displayName = getString(R.string.inspector_2),
                inputHint = getString(R.string.inspector_tips_2),
                itemType = 1003,
                maxInputLength = 10
            ),
            inspectionResult = WatermarkItemInfo(
                enabled = true,
                displayName = getString(R.string.inspection_result_2),
                inputHint = getString(R.string.inspection_result_2_tips),
                itemType = 1017,
                maxInputLength = 30
            )
        )

        // Fields not passed, including weather, keep WatermarkUiState's constructor defaults.
        val uiState = WatermarkUiState(
            location = locationData,
            data = dataModel
        )

        // The inspector input is capped at 10 characters and the inspection result at 30, both set
        // on the default items above.
        return uiState.wrapValue()
    }
    
    override fun buildState(s: String): WatermarkUiState<InspectionModel3> {
        // An anonymous subclass keeps the full generic type, including InspectionModel3, at
        // runtime. A plain class literal would lose it to erasure.
        return GsonProvider.gson.fromJson(s, object : GenericTypeToken<WatermarkUiState<InspectionModel3>>() {}.type)
    }

    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        // update may rerun this lambda under contention, so it only derives a new state from state
        // and dataList. Each first call throws NoSuchElementException unless dataList holds items
        // of types 1017 and 1003; getEditItems supplies them from inspectionResult and inspector.
        stateFlow().update { state ->
            state.copy(
                time = WatermarkUtils.updateTimeFromItem(dataList, state),
                weather = WatermarkMiscUtils.copyWeatherWithSwitch(
                    dataList,
                    state.weather
                ),
                location = state.location.copy(
                    data = LocationDataMerger.merge(state, state.location.data),
                    addressSwitchType = dataList.findItemTypeOne().switchType,
                    latLngSwitchType = dataList.findItemTypeThree().switchType,
                    altitudeSwitchType = dataList.findItemTypeFour().switchType
                ),
                mapInfo = MapControlInfo(dataList.findItemTypeNine().switchType),
                data = InspectionModel3(
                    title = dataList.findItemTypeSeven(),
                    inspectionResult =  dataList.first { it.itemType == 1017 },
                    inspector =  dataList.first { it.itemType == 1003 },
                    remark = dataList.findItemTypeFive(),
                )
            )
        }
        // This runs after the update so the rows reflect the edited switches, contents and merged
        // location. The stored weather is passed back as is.
        applyLocationAndWeather(stateFlow().value.location.data, stateFlow().value.weather.data)
    }

    override fun applyLocationAndWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        // Rows go into watermarkInfo in the order they are added. This style adds time and weather
        // rows ahead of the inspection fields.
        stateFlow().update { curState ->
            val locationData = b_2.c(locationInfo)

            val unknownLocation = WatermarkUtils.getLocationStatusMessage()

            val infoList = buildList {
                // 时间
                if (ImageScaleUtils.canCaptureWatermarkTime(curState.time)) {
                    // The time row carries no displayName, only the formatted date and time.
                    add(
                        WatermarkInfo(
                            data = curState.time.dateTimeString()
                        )
                    )
                }
                // 天气
                if (ImageScaleUtils.canCaptureWatermarkWeather(curState.weather)) {
                    // The weather text is built from the info argument, which is also stored
                    // below, rather than from the current state's weather data.
                    add(
                        WatermarkInfo(
                            data = b_2.h(info),
                            displayName = getString(R.string.weather)
                        )
                    )
                }
                // 巡查人员
                if (curState.data.inspector.isNotHidden) {
                    add(
                        WatermarkInfo(
                            data = curState.data.inspector.content.ifEmpty {
                                // An empty inspector shows the inspector hint, so a visible row is
                                // never blank.
                                getString(R.string.inspector_tips_2)
                            },
                            displayName = getString(R.string.inspector_2)
                        )
                    )
                }
                // 巡查情况
                if (curState.data.inspectionResult.isNotHidden) {
                    add(
                        WatermarkInfo(
                            data = curState.data.inspectionResult.content.ifEmpty {
                                // An empty inspection result shows its hint text in place of a
                                // blank value.
                                getString(R.string.inspection_result_2_tips)
                            },
                            displayName = getString(R.string.inspection_result_2)
                        )
                    )
                }
                // 地址
                if (ImageScaleUtils.canWatermarkCapture(curState.location)) {
                    // The gate reads curState.location, whose data is still the previous value
                    // until the copy below replaces it.
                    add(
                        WatermarkInfo(
                            data = currentAddress(),
                            displayName = getString(R.string.inspection_address)
                        )
                    )
                }
                // 经纬度
                if (ImageScaleUtils.canCaptureWatermarkLatLng(curState.location)) {
                    // Lat/lng and altitude come from the converted locationData, not from the raw
                    // locationInfo.
                    add(
                        WatermarkInfo(
                            data = b_2.f(locationData).ifEmpty { unknownLocation },
                            displayName = getString(R.string.lat_lng)
                        )
                    )
                }
                // 海拔
                if (ImageScaleUtils.canCaptureWatermarkAltitude(curState.location)) {
                    add(
                        WatermarkInfo(
                            data = b_2.d(locationData).ifEmpty { getString(R.string.unknown) },
                            displayName = getString(R.string.altitude)
                        )
                    )
                }
                // 备注
                if (curState.data.remark.isNotHidden) {
                    add(
                        WatermarkInfo(
                            data = curState.data.remark.content.ifEmpty {
                                // An empty remark shows the remark tip instead of a blank value.
                                getString(R.string.remark_tips)
                            },
                            displayName = getString(R.string.remark)
                        )
                    )
                }
            }

            // The converted location, the given weather and the rows are stored in one copy, so
            // state and rendered text agree.
            curState.copy(
                location = curState.location.copy(data = locationData),
                watermarkInfo = infoList,
                weather = curState.weather.copy(data = info)
            )
        }
    }
}
