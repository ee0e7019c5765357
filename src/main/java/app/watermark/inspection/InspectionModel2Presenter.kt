/*
 * Keeps the state of an inspection watermark in uiStateFlow and converts it in two directions.
 * editItems flattens the current state into editable WatermarkItemInfo rows, and updateItems folds
 * an edited list back into the state. Rows are matched by itemType, so the codes set in
 * createMutableState and emitted by editItems must match the lookups in updateItems. After each
 * update, applyLocationAndWeather rebuilds dataList from the switches, the text rows and the
 * decrypted location; dataList is the ordered list of title and text pairs drawn on the watermark.
 * buildState restores a saved state from JSON.
 */
package app.watermark.inspection

import app.watermark.helper.WatermarkUtils
import app.watermark.helper.WatermarkUtils.Companion.toJsonString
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
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.inspection.model.InspectionModel2
import kotlinx.coroutines.flow.update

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
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        // Computed once per read and shared by the address and lat/lng rows, which both fall back
        // to it when their formatted text is empty.
        val unknownLocation = WatermarkUtils.getLocationStatusMessage()
        // One snapshot of the state is read here, so every row below comes from the same value
        // even if the flow changes while the list is built.
        val state = uiStateFlow.value
        // Held separately because it decides both the address text and whether that row is
        // editable. For example, an empty string while LocationAvailability reports unavailable
        // gives the status message as content and editable = false.
        val strLocation = state.formatLocationAlt()

        // The list order is the row order in the editor. Title, inspection content and remark are
        // copies of the objects held in state, while the time, weather, address, lat/lng and
        // altitude rows are rebuilt from wrapper fields on every read.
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
                editable = state.time.editable,
                itemType = 0,
                contentPrefix = getString(R.string.time),
                extra = WatermarkTimeInfo(state.time.timeType, state.time.data, false).toJsonString()
            ),
            // Weather
            WatermarkItemInfo(
                content = state.weatherJson(),
                contentPrefix = getString(R.string.weather),
                switchType = state.weather.switchType,
                itemType = 2
            ),
            // Address
            WatermarkItemInfo(
                content = strLocation.ifEmpty { unknownLocation },
                switchType = state.location.addressSwitchType,
                editable = strLocation.isNotEmpty() || LocationAvailability.isUnavailable().not(),
                contentPrefix = getString(R.string.inspection_address),
                itemType = 1
            ),
            // Inspection Content
            state.data.inspectionContent.copy(),
            // LatLng
            WatermarkItemInfo(
                content = state.formatLocation().ifEmpty { unknownLocation },
                contentPrefix = getString(R.string.lat_lng),
                switchType = state.location.latLngSwitchType,
                itemType = 3
            ),
            // Altitude
            WatermarkItemInfo(
                content = state.locationJson().ifEmpty {
                    // Altitude falls back to the generic unknown string, not to the location
                    // status message used by the address and lat/lng rows.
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
     * Builds the first state that the flow will hold. It sets the lat/lng, altitude and weather
     * switches and the three text rows with their itemType codes and hints, and gives inspection
     * content a 30 character input limit. Any field not named here keeps the default of its type.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<InspectionModel2>> {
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
                contentPrefix = getString(R.string.title),
                itemType = 7
            ),
            inspectionContent = WatermarkItemInfo(
                switchType = 1,
                editable = true,
                contentPrefix = getString(R.string.inspection_content),
                hint = getString(R.string.inspection_content_tip),
                itemType = 1018,
                maxInput = 30
            ),
            remark = WatermarkItemInfo(
                switchType = 1,
                editable = true,
                contentPrefix = getString(R.string.remark),
                hint = getString(R.string.input_remark_hint),
                itemType = 5
            )
        )

        // customContent, time and map keep the defaults of WatermarkUiState.
        val uiState = WatermarkUiState(
            location = locationData,
            weather = weatherData,
            data = dataModel
        )

        return MutableStateFlow(uiState)
    }
    
    /**
     * The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can build
     * an InspectionModel2 for data instead of a generic map.
     */
    override fun buildState(s: String): WatermarkUiState<InspectionModel2> {
        return GsonProvider.gson.fromJson(s, object : TypeToken<WatermarkUiState<InspectionModel2>>() {}.type)
    }

    /**
     * The list must contain a row with itemType 1018, because first throws NoSuchElementException
     * when no row matches. The remaining rows are located through the WatermarkUtils finders.
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        // MutableStateFlow.update can run this lambda more than once when writes race, so the
        // lambda only derives a new value from state. Location and weather data are carried over
        // unchanged, and only switches and texts come from the list.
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
                data = InspectionModel2(
                    title = WatermarkUtils.findItemTypeSeven(dataList),
                    inspectionContent = dataList.first { it.itemType == 1018 },
                    remark = WatermarkUtils.findItemTypeFive(dataList)
                )
            )
        }
        // This call must come after the update, because it reads the state just written and reuses
        // its stored location and weather data. As a result, dataList reflects the new switches
        // and texts without needing new location input.
        applyLocationAndWeather(uiStateFlow.value.location.data, uiStateFlow.value.weather.data)
    }

    /**
     * Replaces dataList and stores the decrypted location and the given weather in state.
     * updateItems calls it with the values already stored, and it can also be called with fresh
     * inputs.
     */
    override fun applyLocationAndWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        // Decryption runs inside the update lambda, so the stored location and the text built from
        // it come from the same snapshot.
        uiStateFlow.update { curState ->
            val locationData = locationInfo.decrypt()

            val unknownLocation = WatermarkUtils.getLocationStatusMessage()

            // Lines are appended in a fixed order: address, inspection content, lat/lng, altitude,
            // remark. Each line is skipped when its switch or row is hidden, so with everything
            // visible the list has five entries. No time or weather line is produced here.
            val infoList = buildList {
                // 地址
                if (curState.location.showLocation()) {
                    add(
                        WatermarkInfo(
                            content = locationData.getLocationDesc().ifEmpty { unknownLocation },
                            title = getString(R.string.inspection_address)
                        )
                    )
                }
                // 巡查内容
                if (WatermarkUtils.isNotHidden(curState.data.inspectionContent)) {
                    add(
                        WatermarkInfo(
                            content = curState.data.inspectionContent.content.ifEmpty {
                                // Empty inspection content shows the input tip instead, so a
                                // visible line never renders with blank text.
                                getString(R.string.inspection_content_tip)
                            },
                            title = getString(R.string.inspection_content)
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
                                // The remark line falls back to its tip text in the same way.
                                getString(R.string.remark_tips)
                            },
                            title = getString(R.string.remark)
                        )
                    )
                }
            }

            // dataList is replaced as a whole, not merged, so a line hidden since the last call
            // drops out.
            curState.copy(
                location = curState.location.copy(data = locationData),
                dataList = infoList,
                weather = curState.weather.copy(data = info)
            )
        }
    }
}
