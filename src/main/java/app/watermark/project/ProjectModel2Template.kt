/*
 * Keeps the state of a project watermark whose data holds a title, construction content and a
 * remark, next to time, address, weather, coordinates, altitude and a map switch. The initial
 * WatermarkUiState comes from createMutableState or from buildState. editItems turns the current
 * state into editable rows, and updateItems folds edited rows back into the state.
 * updateLocationAndWeather stores location and weather and rebuilds dataList, the WatermarkInfo
 * lines to draw. updateItems does not touch dataList, so it ends by calling
 * updateLocationAndWeather.
 */
package app.watermark.project

import kotlinx.coroutines.flow.MutableStateFlow
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.str
import app.watermark.helper.WatermarkUtils
import app.watermark.format.decrypt
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.project.model.ProjectModel2
import java.util.Date
import app.util.TimeFormatter
import watermark.state.showLocation
import watermark.state.showAltitude
import watermark.state.showLatAndLng
import watermark.state.hasTime
import watermark.state.hasWeather
import app.watermark.format.getAltitudeDesc
import app.watermark.format.getDescription
import app.watermark.format.getLatAndLngDesc
import app.watermark.format.getLocationDesc
import app.watermark.format.formatLocationAlt
import app.watermark.format.locationJson
import app.watermark.format.weatherJson
import app.watermark.format.formatLocation
import app.watermark.helper.WatermarkUtils.Companion.toJsonString
import app.watermark.format.isValid
import java.util.ArrayList

/**
 * 项目水印2模板
 */
class ProjectModel2Template : LocationWeatherUpdater<ProjectModel2>() {

    /**
     * Rebuilt from the current data on every read. Rows built here are tagged with itemType 0
     * time, 1 address, 2 weather, 3 coordinates and 4 altitude. The title, construction content
     * and remark rows are the stored WatermarkItemInfo objects themselves.
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        // 获取当前水印状态
        val data = data
        // Computed once and used as the fallback text for both the address row and the coordinates
        // row.
        val locationStatusMessage = WatermarkUtils.getLocationStatusMessage()
        // 格式化地址信息
        val latLngAlt = data.formatLocationAlt()

        // The address row is editable only when formatLocationAlt returned text or
        // LocationAvailability reports location as unavailable. For example, if location is
        // available but nothing is formatted yet, the row shows the status message and cannot be
        // edited. Altitude falls back to the unknown string instead.
        return arrayListOf(
            // 自定义水印内容
            WatermarkUtils.createCustomContentItem(data.customContent),
            // 使用应用Logo开关
            WatermarkUtils.createLogoItem(),
            // 添加项目模型标题
            data.data.title,
            // 添加施工内容
            data.data.projectContent,
            // 添加时间
            WatermarkItemInfo(
                title = str(R.string.time),
                switchType = data.time.switchType,
                editable = data.time.editable,
                itemType = 0,
                extra = WatermarkTimeInfo(data.time.timeType, data.time.data).toJsonString()
            ),
            // 添加地址信息
            WatermarkItemInfo(
                title = str(R.string.address),
                content = latLngAlt.ifEmpty { locationStatusMessage },
                switchType = data.location.addressSwitchType,
                editable = latLngAlt.isNotEmpty() || !LocationAvailability.isAvailable(),
                itemType = 1
            ),
            // 添加天气信息
            WatermarkItemInfo(
                title = str(R.string.weather),
                content = data.weatherJson(),
                switchType = data.weather.switchType,
                itemType = 2
            ),
            // 添加经纬度信息
            WatermarkItemInfo(
                title = str(R.string.lat_lng),
                content = data.formatLocation().ifEmpty { locationStatusMessage },
                switchType = data.location.latLngSwitchType,
                itemType = 3
            ),
            // 添加海拔高度信息
            WatermarkItemInfo(
                title = str(R.string.altitude),
                content = data.locationJson().ifEmpty { str(R.string.unknown) },
                switchType = data.location.altitudeSwitchType,
                itemType = 4
            ),
            // 添加备注信息
            data.data.remark,
            // 添加当前WatermarkItem
            WatermarkUtils.createMapItem(data.map.switchType)
        )
    }

    /**
     * Sets up the defaults. The title uses the on-site photo text with switchType 2. Construction
     * content is editable, capped at 30 characters, with itemType 1009, which updateItems relies
     * on to find it again. The remark is editable with a hint. Location, time, weather and map
     * keep WatermarkUiState's defaults.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<ProjectModel2>> {
        val data = ProjectModel2(
            title = WatermarkItemInfo(
                content = str(R.string.take_photo_on_site),
                title = str(R.string.title),
                switchType = 2,
                itemType = 7,
            ),
            // 施工内容
            projectContent = WatermarkItemInfo(
                title = str(R.string.construction_content),
                hint = str(R.string.construction_content_tips),
                maxLength = 30,
                switchType = 1,
                editable = true,
                itemType = 1009,
            ),
            remark = WatermarkItemInfo(
                title = str(R.string.remark),
                hint = str(R.string.input_remark_hint),
                editable = true,
                itemType = 5,
            )
        )
        return MutableStateFlow(WatermarkUiState<ProjectModel2>(data = data))
    }

    /**
     * The token's type gives Gson the nested ProjectModel2 parameter, which a plain class literal
     * would lose to erasure.
     */
    override fun buildState(jsonString: String): WatermarkUiState<ProjectModel2> {
        return GsonProvider.gson.fromJson<WatermarkUiState<ProjectModel2>>(jsonString, ProjectModel2StateToken().type)
    }

    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        // Only the switches, the time and the three ProjectModel2 items change here, and dataList
        // is carried over as it was.
        update { oldValue ->
            // 找到为TIME类型WatermarkItem
            val newTime = WatermarkUtils.updateTimeFromItem(dataList, oldValue)
            // The stored weather data is kept, and only its switchType comes from the edited row.
            val copyWeatherWithSwitch =
                oldValue.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(dataList).switchType)
            val locationCollectList = oldValue.location.data
            // The stored location data is copied back unchanged. Only the address, coordinate and
            // altitude switches are replaced.
            val locationInfoWrapper = oldValue.location.copy(
                data = locationCollectList,
                // 地址开关
                addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType,
                // 经纬度开关
                latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType,
                // 高度开关
                altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType
            )

            // A new MapControlInfo is built from the edited map row's switchType alone.
            val mapControlInfo = MapControlInfo(WatermarkUtils.findItemTypeNine(dataList).switchType)
            val removeAt = WatermarkUtils.findItemTypeSeven(dataList)
            // 施工内容项
            val dataList1 = dataList.first { it.itemType == 1009 }
            // ProjectModel2 takes its three items positionally, so they must follow its
            // constructor order. The construction content row comes from dataList.first, which
            // throws NoSuchElementException if no row has itemType 1009.
            val watermarkUiState = oldValue.copy(
                location = locationInfoWrapper, time = newTime,
                weather = copyWeatherWithSwitch,
                map = mapControlInfo,
                data = ProjectModel2(removeAt, dataList1,
                    WatermarkUtils.findItemTypeFive(dataList)
                )
            )
            watermarkUiState
        }
        // 更新成功后，主动刷新地址天气信息
        updateLocationAndWeather(
            data.location.data,
            data.weather.data
        )
    }

    /**
     * Each line is added only when its check passes, in the order construction content, time,
     * address, weather, coordinates, altitude, remark. Because buildList skips hidden items,
     * hidden items leave no gaps.
     */
    override fun updateLocationAndWeather(location: WatermarkLocationInfo, weatherInfo: WeatherInfo) {
        // 首先更新location和weather数据
        update { oldValue ->
            // 拷贝位置信息
            val latLngLocationInfo = location.decrypt()
            // The decrypt() result feeds the address, coordinate and altitude text, and it is also
            // what gets stored in the state.
            val locationStatusMessage = WatermarkUtils.getLocationStatusMessage()
            // 更新水印信息
            val watermarkInfos = buildList {
                // 更新施工内容
                if (WatermarkUtils.isNotHidden(oldValue.data.projectContent)) {
                    // When the construction content is empty, the tips string is shown in its
                    // place, so the line stays visible while the item is not hidden.
                    val title = str(R.string.construction_content)
                    val remarkContent = oldValue.data.projectContent.content.ifEmpty {
                        // 如果施工内容为空，显示提示
                        str(R.string.construction_content_tips)
                    }
                    add(WatermarkInfo(content = remarkContent, title = title))
                }
                // 更新水印时间
                if (oldValue.time.hasTime()) {
                    val dateStr = str(R.string.time)
                    // Date(time.data) treats the stored value as epoch milliseconds, and timeType
                    // selects the format.
                    val formatAndWeek = TimeFormatter.formatTime(oldValue.time.timeType, Date(oldValue.time.data))
                    add(WatermarkInfo(content = formatAndWeek, title = dateStr))
                }
                // 更新地址
                if (oldValue.location.showLocation()) {
                    val addressTitle = str(R.string.address)
                    val address = latLngLocationInfo.getLocationDesc()
                    add(WatermarkInfo(content = address.ifEmpty {
                        locationStatusMessage
                    }, title = addressTitle))
                }
                // 更新天气
                if (oldValue.weather.hasWeather()) {
                    val weatherTitle = str(R.string.weather)
                    // The weather line is added whenever hasWeather passes, even if getDescription
                    // yields an empty string.
                    val weatherStr = weatherInfo.getDescription()
                    add(WatermarkInfo(content = weatherStr, title = weatherTitle))
                }
                // 更新经纬度
                if (oldValue.location.showLatAndLng()) {
                    val latLngTitle = str(R.string.lat_lng)
                    val latLngStr = latLngLocationInfo.getLatAndLngDesc()
                    add(WatermarkInfo(content = latLngStr.ifEmpty {
                        locationStatusMessage
                    }, title = latLngTitle))
                }
                // 更新海拔
                if (oldValue.location.showAltitude()) {
                    val altitudeTitle = str(R.string.altitude)
                    val altitudeStr = latLngLocationInfo.getAltitudeDesc()
                    add(WatermarkInfo(content = altitudeStr.ifEmpty {
                        str(R.string.unknown)
                    }, title = altitudeTitle))
                }
                // 更新备注信息
                if (WatermarkUtils.isNotHidden(oldValue.data.remark)) {
                    val title = str(R.string.remark)
                    // An empty remark shows the remark tips string instead.
                    val remarkContent = oldValue.data.remark.content.ifEmpty {
                        // 如果备注内容为空，提示输入备注
                        str(R.string.remark_tips)
                    }
                    add(WatermarkInfo(content = remarkContent, title = title))
                }
            }
            // Only location data, weather data and dataList are replaced, and all switches and
            // items stay as they were in oldValue.
            oldValue.copy(
                location = oldValue.location.copy(data = latLngLocationInfo),
                weather = oldValue.weather.copy(data = weatherInfo),
                dataList = watermarkInfos
            )
        }
    }

}
