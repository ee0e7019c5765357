package app.watermark.inspection

import app.common.json.GenericTypeToken
import app.common.state.wrapValue
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString
import watermark.clean.ImagePickResultCallback
import watermark.clean.ImageScaleUtils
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
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.inspection.model.InspectionModel2
import kotlinx.coroutines.flow.update
import y9.w_2

/**
 * 巡查水印样式2
 * 
 * 功能：
 * - 构建编辑项列表和默认状态
 * - 根据位置、天气信息刷新水印内容
 * 
 */
class InspectionModel2Presenter : BaseWatermarkRefresher<InspectionModel2>() {
    
    /**
     * 获取Model 2的编辑项列表
     */
    override fun getEditItems(): ArrayList<WatermarkItemInfo> {
        // unknownLocation is the fallback for the address and lat/lng items when formatting yields
        // an empty string. Altitude falls back to the generic unknown string instead.
        val unknownLocation = WatermarkUtils.getLocationStatusMessage()
        val state = stateFlow().value
        // strLocation drives both the address text and whether that item is enabled. The item
        // stays editable when an address is already formatted, or when location is not marked
        // unavailable.
        val strLocation = VideoCodecUtils.formatLocationAlt(state)

        return arrayListOf(
            // Custom Content
            WatermarkUtils.createCustomContentItem(state.customContent),
            // Logo
            WatermarkUtils.createLogoItem(),
            // Title
            state.data.title.copy(),
            // Time
            WatermarkItemInfo(
                switchType = state.time.switchType,
                enabled = state.time.editable,
                itemType = 0,
                displayName = getString(R.string.time),
                data = WatermarkTimeInfo(state.time.timeType, state.time.data, false).toJsonString()
            ),
            // Weather
            WatermarkItemInfo(
                content = ImagePickResultCallback.weatherJson(state),
                displayName = getString(R.string.weather),
                switchType = state.weather.switchType,
                itemType = 2
            ),
            // Address
            WatermarkItemInfo(
                content = strLocation.ifEmpty { unknownLocation },
                switchType = state.location.addressSwitchType,
                enabled = strLocation.isNotEmpty() || LocationAvailability.isUnavailable().not(),
                displayName = getString(R.string.inspection_address),
                itemType = 1
            ),
            // Inspection Content
            state.data.inspectionContent.copy(),
            // LatLng
            WatermarkItemInfo(
                content = VideoCodecUtils.formatLocation(state).ifEmpty { unknownLocation },
                displayName = getString(R.string.lat_lng),
                switchType = state.location.latLngSwitchType,
                itemType = 3
            ),
            // Altitude
            WatermarkItemInfo(
                content = RotationUtils.locationJson(state).ifEmpty {
                    // Altitude uses the plain unknown text, not the location status message that
                    // address and lat/lng show.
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
     * In the default state the lat/lng, altitude, weather, inspection content and remark items
     * start at switchType 1, while the title starts at 2. Inspection content input is capped at 30
     * characters.
     */
    override fun createMutableState(): w_2<WatermarkUiState<InspectionModel2>> {
        val locationData = WatermarkLocationInfoWrapper(
            latLngSwitchType = 1,
            altitudeSwitchType = 1
        )
        val weatherData = WeatherInfoWrapper(
            switchType = 1
        )

        // 创建默认数据
        val dataModel = InspectionModel2(
            title = WatermarkItemInfo(
                content = getString(R.string.security_inspection),
                switchType = 2,
                displayName = getString(R.string.title),
                itemType = 7
            ),
            inspectionContent = WatermarkItemInfo(
                switchType = 1,
                enabled = true,
                displayName = getString(R.string.inspection_content),
                inputHint = getString(R.string.inspection_content_tip),
                itemType = 1018,
                maxInputLength = 30
            ),
            remark = WatermarkItemInfo(
                switchType = 1,
                enabled = true,
                displayName = getString(R.string.remark),
                inputHint = getString(R.string.input_remark_hint),
                itemType = 5
            )
        )

        // State fields not passed here take WatermarkUiState's constructor defaults.
        val uiState = WatermarkUiState(
            location = locationData,
            weather = weatherData,
            data = dataModel
        )

        return uiState.wrapValue()
    }
    
    override fun buildState(s: String): WatermarkUiState<InspectionModel2> {
        // An anonymous subclass keeps the full generic type, including InspectionModel2, at
        // runtime. A plain class literal would lose it to erasure.
        return GsonProvider.gson.fromJson(s, object : GenericTypeToken<WatermarkUiState<InspectionModel2>>() {}.type)
    }

    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        // update may rerun this lambda when another writer races it, so it only derives a new
        // state from state and dataList. first throws NoSuchElementException unless dataList holds
        // an item of type 1018, which the list from getEditItems carries via inspectionContent.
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
                data = InspectionModel2(
                    title = dataList.findItemTypeSeven(),
                    inspectionContent = dataList.first { it.itemType == 1018 },
                    remark = dataList.findItemTypeFive()
                )
            )
        }
        // This runs after the update so the rebuilt rows see the new switches, contents and merged
        // location. The stored weather is passed back unchanged.
        applyLocationAndWeather(stateFlow().value.location.data, stateFlow().value.weather.data)
    }

    override fun applyLocationAndWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        // Only these rows go into watermarkInfo, in the order they are added. No time or weather
        // row is built for this style.
        stateFlow().update { curState ->
            val locationData = b_2.c(locationInfo)

            val unknownLocation = WatermarkUtils.getLocationStatusMessage()

            val infoList = buildList {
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
                // 巡查内容
                if (curState.data.inspectionContent.isNotHidden) {
                    add(
                        WatermarkInfo(
                            data = curState.data.inspectionContent.content.ifEmpty {
                                // An empty inspection content shows its hint text, so a visible
                                // row is never blank.
                                getString(R.string.inspection_content_tip)
                            },
                            displayName = getString(R.string.inspection_content)
                        )
                    )
                }
                // 经纬度
                if (ImageScaleUtils.canCaptureWatermarkLatLng(curState.location)) {
                    // Lat/lng and altitude are read from the converted locationData, not from the
                    // raw locationInfo argument.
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
            // state and rendered text come from the same inputs.
            curState.copy(
                location = curState.location.copy(data = locationData),
                watermarkInfo = infoList,
                weather = curState.weather.copy(data = info)
            )
        }
    }
}
