/*
 * Keeps the state of a project watermark whose data holds only a title and a remark, next to time,
 * weather, address, coordinates, altitude and a map switch. editItems exposes the state as
 * editable rows, and updateItems writes edited switches and items back. updateLocationAndWeather
 * stores location and weather and rebuilds dataList, where time and weather share one line and
 * every line carries an icon. updateItems leaves dataList as it was, so it ends by calling
 * updateLocationAndWeather with the stored location and weather.
 */
package app.watermark.project

import kotlinx.coroutines.flow.MutableStateFlow
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.str
import app.watermark.helper.WatermarkUtils
import app.watermark.format.decrypt
import app.common.state.CoreUtils
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.project.model.ProjectModel3
import java.util.Date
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
 * 项目水印3模板
 */
class ProjectModel3Template : LocationWeatherUpdater<ProjectModel3>() {

    /**
     * Rebuilt from the current data on each read. Here the weather row comes before the address
     * row. The time row's WatermarkTimeInfo receives false as a third argument.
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
        // LocationAvailability reports location as unavailable. Otherwise it shows the status
        // message and cannot be edited.
        return arrayListOf(
            // 自定义水印内容
            WatermarkUtils.createCustomContentItem(data.customContent),
            // 使用应用Logo开关
            WatermarkUtils.createLogoItem(),
            // 添加标题
            data.data.title,
            // 添加时间
            WatermarkItemInfo(
                title = str(R.string.time),
                switchType = data.time.switchType,
                editable = data.time.editable,
                itemType = 0,
                extra = WatermarkTimeInfo(data.time.timeType, data.time.data, false).toJsonString()
            ),
            // 天气
            WatermarkItemInfo(
                title = str(R.string.weather),
                content = data.weatherJson(),
                switchType = data.weather.switchType,
                itemType = 2
            ),
            // 添加地址信息
            WatermarkItemInfo(
                title = str(R.string.address),
                content = latLngAlt.ifEmpty { locationStatusMessage },
                switchType = data.location.addressSwitchType,
                editable = latLngAlt.isNotEmpty() || !LocationAvailability.isAvailable(),
                itemType = 1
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
     * Sets up the defaults. The location wrapper starts with altitudeSwitchType 1 and all its
     * other fields at their defaults. The title is editable, capped at 6 characters, with the
     * records text and switchType 2. The remark is editable with switchType 1.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<ProjectModel3>> {
        val locationInfoWrapper = WatermarkLocationInfoWrapper(
            altitudeSwitchType = 1,
        )
        val data = ProjectModel3(
            title = WatermarkItemInfo(
                content = str(R.string.construction_project_records),
                title = str(R.string.title),
                switchType = 2,
                editable = true,
                maxLength = 6,
                itemType = 7,
            ),
            remark = WatermarkItemInfo(
                title = str(R.string.remark),
                hint = str(R.string.input_remark_hint),
                switchType = 1,
                editable = true,
                itemType = 5,
            )
        )
        return MutableStateFlow(WatermarkUiState<ProjectModel3>(
            location = locationInfoWrapper,
            data = data,
        ))
    }

    /**
     * The target type comes from ProjectModel3StateToken, which keeps the nested ProjectModel3
     * parameter available to Gson.
     */
    override fun buildState(jsonString: String): WatermarkUiState<ProjectModel3> {
        return GsonProvider.gson.fromJson(jsonString, ProjectModel3StateToken().type)
    }

    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        // Only the switches, the time, the map and the two ProjectModel3 items change here, and
        // dataList is carried over as it was.
        update { oldValue ->
            val locationInfoCollectData =
                oldValue.location.data
            // 找到为TIME类型WatermarkItem
            val newTime = WatermarkUtils.updateTimeFromItem(dataList, oldValue)
            // The stored weather data is kept, and only its switchType comes from the edited row.
            val copyWeatherWithSwitch =
                oldValue.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(dataList).switchType)
            // The stored location data is copied back unchanged. Only the address, coordinate and
            // altitude switches are replaced.
            val locationInfoWrapper = oldValue.location.copy(
                data = locationInfoCollectData,
                // 地址开关
                addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType,
                // 经纬度开关
                latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType,
                // 高度开关
                altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType
            )
            // ProjectModel3 takes the title and remark positionally, so they must follow its
            // constructor order. The map control is rebuilt from the edited map row's switchType
            // alone.
            val watermarkUiState = oldValue.copy(
                location = locationInfoWrapper, time = newTime,
                weather = copyWeatherWithSwitch,
                map = MapControlInfo(WatermarkUtils.findItemTypeNine(dataList).switchType),
                data = ProjectModel3(
                    WatermarkUtils.findItemTypeSeven(dataList),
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
     * Unlike the ProjectModel2 template, this builds no separate weather line and adds no titles
     * except on the remark. Lines are added in the order time and weather, address, coordinates,
     * altitude, remark, and a skipped item leaves no gap.
     */
    override fun updateLocationAndWeather(
        location: WatermarkLocationInfo,
        weatherInfo: WeatherInfo
    ) {
        // 首先更新location和weather数据
        update { oldValue ->
            // 拷贝位置信息
            val latLngLocationInfo = location.decrypt()
            // 拼接时间和天气字符串
            val kv = oldValue.time.data
            // Computed once and used as the fallback text for both the address line and the
            // coordinates line.
            val locationStatusMessage = WatermarkUtils.getLocationStatusMessage()
            // The bullet is part of the weather text. When isValid fails, nothing is appended for
            // weather, not even the bullet.
            val weatherTmp = if (weatherInfo.isValid()) "•${weatherInfo.getDescription()}" else ""
            // Parts appear in the order date with weekday, weather, then two spaces and HH:mm.
            // With time off and weather on, only the bullet and description remain. With both off,
            // or with time off and invalid weather, the string is empty.
            val timeStr = buildString {
                if (oldValue.time.hasTime()) {
                    // Both date parts format the same kv value, so they always show the same
                    // moment.
                    append(CoreUtils.formatDate(Date(kv), "yyyy.MM.dd EEEE"))
                }
                if (oldValue.weather.hasWeather()) {
                    append(weatherTmp)
                }
                if (oldValue.time.hasTime()) {
                    append("  ")
                    append(CoreUtils.formatDate(Date(kv), "HH:mm"))
                }
            }
            // 更新水印信息
            val watermarkInfos = buildList {
                // 更新时间和天气
                if (timeStr.isNotEmpty()) {
                    // The combined line is added only if at least one part was appended above.
                    add(WatermarkInfo(icon = R.drawable.ic_watermark_time, content = timeStr))
                }
                // 更新地址
                if (oldValue.location.showLocation()) {
                    // An empty address falls back to the location status message.
                    val address = latLngLocationInfo.getLocationDesc()
                    add(
                        WatermarkInfo(
                            icon = R.drawable.ic_watermark_location,
                            content = address.ifEmpty { locationStatusMessage },
                        )
                    )
                }
                // 更新经纬度
                if (oldValue.location.showLatAndLng()) {
                    val latLngStr = latLngLocationInfo.getLatAndLngDesc()
                    add(WatermarkInfo(
                        icon = R.drawable.ic_watermark_lat_and_lng,
                        content = latLngStr.ifEmpty { locationStatusMessage }
                    ))
                }
                // 更新海拔
                if (oldValue.location.showAltitude()) {
                    // Altitude falls back to the unknown string rather than the status message.
                    val altitudeStr = latLngLocationInfo.getAltitudeDesc()
                    add(WatermarkInfo(
                        icon = R.drawable.ic_watermark_altitude,
                        content = altitudeStr.ifEmpty { str(R.string.unknown) }
                    ))
                }
                // 更新备注信息
                if (WatermarkUtils.isNotHidden(oldValue.data.remark)) {
                    // The remark is the only line here that carries a title as well as an icon. An
                    // empty remark shows the remark tips string.
                    val title = str(R.string.remark)
                    val remarkContent = oldValue.data.remark.content.ifEmpty {
                        // 如果备注内容为空，提示输入备注
                        str(R.string.remark_tips)
                    }
                    add(WatermarkInfo(
                        icon = R.drawable.ic_remark,
                        content = remarkContent,
                        title = title,
                    ))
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
