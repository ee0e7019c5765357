/*
 * Drives the project watermark: it defines the editable items, turns the state into the ordered
 * rows printed on the watermark, and feeds edits back. createMutableState seeds ProjectModel1 with
 * five items, and editItems flattens the state into an edit list. updateItems reads that list back
 * by itemType and then calls updateLocationAndWeather, which rebuilds dataList from the switches,
 * item texts, location and weather. buildState restores a state from JSON. Writes go through
 * uiStateFlow.update, each replacing the state with a copy.
 */
package app.watermark.project

import app.common.state.ValueFactory
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString3
import com.google.gson.reflect.TypeToken
import app.watermark.helper.WatermarkUtils
import collection.WatermarkInfoList
import app.watermark.format.decrypt
import app.watermark.format.formatLocation
import app.watermark.format.formatLocationAlt
import app.watermark.format.getAltitudeDesc
import app.watermark.format.getDescription
import app.watermark.format.getLatAndLngDesc
import app.watermark.format.getLocationDesc
import app.watermark.format.locationJson
import app.watermark.format.weatherJson
import kotlinx.coroutines.flow.MutableStateFlow
import watermark.state.hasTime
import watermark.state.hasWeather
import app.watermark.helper.isNotHidden
import app.watermark.visibility.formatTime
import watermark.state.showAltitude
import watermark.state.showLatAndLng
import watermark.state.showLocation
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.project.model.ProjectModel1
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * 项目水印
 */
class ProjectWatermarkPresenter: LocationWeatherUpdater<ProjectModel1>() {

    /**
     * The itemTypes here are the keys updateItems uses to find each item again: 7 title, 1009
     * content, 1008 area, 1010 company and 5 remark. The title starts with switchType 2 and a
     * default name. The others start with switchType 1 and a hint, which updateLocationAndWeather
     * falls back to whenever their content is empty.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<ProjectModel1>> {
        val title = WatermarkItemInfo(
            title = getString3(R.string.title),
            switchType = 2, itemType = 7,
            hint = getString3(R.string.construction_tips),
            content = getString3(R.string.construction_name),
            editable = true, maxLength = 8
        )
        val projectContent = WatermarkItemInfo(
            itemType = 1009,
            hint = getString3(R.string.construction_content_tips),
            title = getString3(R.string.construction_content),
            maxLength = 30, switchType = 1, editable = true
        )
        val projectArea = WatermarkItemInfo(
            itemType = 1008,
            hint = getString3(R.string.construction_area_tips),
            title = getString3(R.string.construction_area),
            maxLength = 30, switchType = 1, editable = true,
        )
        val company = WatermarkItemInfo(
            itemType = 1010,
            hint = getString3(R.string.company_name_tips),
            title = getString3(R.string.company_name),
            maxLength = 20, switchType = 1, editable = true
        )
        // Remark passes no maxLength, so its limit is whatever WatermarkItemInfo defaults to.
        val remark = WatermarkItemInfo(
            itemType = 5, hint = getString3(R.string.input_remark_hint),
            title = getString3(R.string.remark), switchType = 1, editable = true
        )
        return ValueFactory.wrapValue(
            WatermarkUiState<ProjectModel1>(
                data = ProjectModel1(
                    title = title,
                    projectContent = projectContent,
                    projectArea = projectArea,
                    company = company,
                    remark = remark,
                )
            )
        )
    }

    /**
     * Rebuilds dataList in a fixed order: time, area, content, address, weather, lat/lng,
     * altitude, remark, company. A row appears only when its check passes, and empty text falls
     * back to a hint, the location status message or the unknown string. For example, a visible
     * area whose content is empty gives the row construction_area with the construction_area_tips
     * text.
     */
    override fun updateLocationAndWeather(
        info: WatermarkLocationInfo,
        weatherInfo: WeatherInfo
    ) {
        // update may run this lambda more than once if another write lands in between, so
        // everything is derived from the snapshot it receives.
        uiStateFlow.update {
            val newState = it
            // The value returned by decrypt, not info itself, is what gets stored into
            // location.data at the end.
            val newLocationData = info.decrypt()
            // Read once and reused as the fallback for both the address and lat/lng rows.
            val locationStatusMessage = WatermarkUtils.getLocationStatusMessage()
            val newInfos = WatermarkInfoList<WatermarkInfo>()
            //拍摄时间
            if (newState.time.hasTime()) {
                newInfos.add(
                    WatermarkInfo(
                        title = getString3(R.string.time),
                        content = newState.time.formatTime(),
                    )
                )
            }
            //项目区域
            if (newState.data.projectArea.isNotHidden()) {
                // Item rows follow each item's own switch via isNotHidden, while the location rows
                // below are decided from newState.location.
                newInfos.add(
                    WatermarkInfo(
                        title = getString3(R.string.construction_area),
                        content = newState.data.projectArea.content.ifEmpty { getString3(R.string.construction_area_tips) }
                    )
                )
            }
            //项目内容
            if (newState.data.projectContent.isNotHidden()) {
                newInfos.add(
                    WatermarkInfo(
                        title = getString3(R.string.construction_content),
                        content = newState.data.projectContent.content.ifEmpty { getString3(R.string.construction_content_tips) }
                    )
                )
            }
            //地址
            if (newState.location.showLocation()) {
                // Visibility comes from the switches already in the state, but the text comes from
                // the newly decrypted location.
                newInfos.add(
                    WatermarkInfo(
                        title = getString3(R.string.address),
                        content = newLocationData.getLocationDesc().ifEmpty { locationStatusMessage }
                    )
                )
            }
            //天气
            if (newState.weather.hasWeather()) {
                // The text uses the weatherInfo argument, not the stored weather, which is
                // replaced only in the final copy.
                newInfos.add(
                    WatermarkInfo(
                        title = getString3(R.string.weather),
                        content = weatherInfo.getDescription(),
                    )
                )
            }
            //经纬度
            if (newState.location.showLatAndLng()) {
                newInfos.add(
                    WatermarkInfo(
                        title = getString3(R.string.lat_lng),
                        content = newLocationData.getLatAndLngDesc().ifEmpty { locationStatusMessage }
                    )
                )
            }
            //高程
            if (newState.location.showAltitude()) {
                // Unlike address and lat/lng, an empty altitude falls back to the unknown string
                // rather than the location status message.
                newInfos.add(
                    WatermarkInfo(
                        title = getString3(R.string.altitude),
                        content = newLocationData.getAltitudeDesc().ifEmpty { getString3(R.string.unknown) },
                    )
                )
            }
            //备注
            if (newState.data.remark.isNotHidden()) {
                newInfos.add(
                    WatermarkInfo(
                        title = getString3(R.string.remark),
                        content = newState.data.remark.content.ifEmpty { getString3(R.string.remark_tips) }
                    )
                )
            }
            //公司名称
            if (newState.data.company.isNotHidden()) {
                newInfos.add(
                    WatermarkInfo(
                        title = getString3(R.string.company_name),
                        content = newState.data.company.content.ifEmpty { getString3(R.string.company_name_tips) }
                    )
                )
            }
            // The finished list passes through WatermarkUtils.checkAndLock before it is stored.
            WatermarkUtils.checkAndLock(newInfos)
            // Location data, rows and weather are replaced in one copy, so readers never see rows
            // built from a location that is not yet stored.
            newState.copy(
                location = newState.location.copy(data = newLocationData),
                dataList = newInfos,
                weather = newState.weather.copy(data = weatherInfo),
            )
        }
    }

    /**
     * This is a getter, so the list is rebuilt from the current state on every read. The order is
     * custom content, logo, title, area, content, time, weather, address, lat/lng, altitude,
     * remark, company, map. The built items carry itemTypes 0 to 4, which updateItems looks up
     * again.
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        val locationStatusMessage = WatermarkUtils.getLocationStatusMessage()
        // Read once so every item reflects the same snapshot.
        val value = uiStateFlow.value
        // The formatted address also decides editability. The address item is editable when an
        // address exists or location is unavailable; an empty address with location available
        // gives editable = false and shows the status message instead.
        val formatLocationAlt = value.formatLocationAlt()
        return arrayListOf(
            //自定义内容
            WatermarkUtils.createCustomContentItem(value.customContent),
            //logo
            WatermarkUtils.createLogoItem(),
            //工程名称
            value.data.title,
            //项目区域
            value.data.projectArea,
            //项目内容
            value.data.projectContent,
            //拍摄时间

            WatermarkItemInfo(
                title = getString3(R.string.time),
                switchType = value.time.switchType,
                editable = value.time.editable,
                itemType = 0,
                dataJson = GsonProvider.gson.toJson(
                    WatermarkTimeInfo(
                        value.time.timeType, value.time.data
                    )
                )
            ),
            //天气
            WatermarkItemInfo(
                title = getString3(R.string.weather),
                switchType = value.weather.switchType,
                content = value.weatherJson(),
                itemType = 2
            ),
            //地址
            WatermarkItemInfo(
                title = getString3(R.string.address),
                switchType = value.location.addressSwitchType,
                itemType = 1,
                content = formatLocationAlt.ifEmpty { locationStatusMessage },
                editable = formatLocationAlt.isNotEmpty() || !LocationAvailability.isAvailable()
            ),
            //经纬度
            WatermarkItemInfo(
                title = getString3(R.string.lat_lng),
                switchType = value.location.latLngSwitchType,
                itemType = 3,
                content = value.formatLocation().ifEmpty { locationStatusMessage },
            ),
            //高程
            WatermarkItemInfo(
                title = getString3(R.string.altitude),
                switchType = value.location.altitudeSwitchType,
                itemType = 4,
                content = value.locationJson().ifEmpty { getString3(R.string.unknown) },
            ),
            //备注
            value.data.remark,
            //公司名称
            value.data.company,
            //地图控件
            WatermarkUtils.createMapItem(value.map.switchType)
        )
    }

    /**
     * The anonymous TypeToken subclass keeps the ProjectModel1 type argument at runtime. Without
     * it, erasure would leave Gson unable to build ProjectModel1 for data.
     */
    override fun buildState(json: String): WatermarkUiState<ProjectModel1> {
        return GsonProvider.gson.fromJson(json, object : TypeToken<WatermarkUiState<ProjectModel1>>() {}.type)
    }

    /**
     * Copies the edited switches and items back into the state by itemType, then rebuilds the
     * rows.
     */
    override fun updateItems(
        dataList: List<WatermarkItemInfo>
    ) {
        uiStateFlow.update {
            val newState = it
            val newTime = WatermarkUtils.updateTimeFromItem(dataList, newState)
            // Weather, address, lat/lng, altitude and map keep their data and take only the
            // switchType of the item with the matching type.
            val newWeather = newState.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(dataList).switchType)
            val newLocation = newState.location.copy(
                data = newState.location.data,
                addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType,
                latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType,
                altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType,
            )
            // This is a fresh MapControlInfo, so any fields besides switchType take constructor
            // defaults instead of the old values.
            val newMapControl = MapControlInfo(
                switchType = WatermarkUtils.findItemTypeNine(dataList).switchType
            )
            // first throws NoSuchElementException if no item has type 1008, 1009 or 1010, so
            // dataList must contain all three, as editItems supplies.
            newState.copy(
                time = newTime,
                weather = newWeather,
                location = newLocation,
                data = ProjectModel1(
                    title = WatermarkUtils.findItemTypeSeven(dataList),
                    projectArea = dataList.first { item -> item.itemType == 1008 },
                    projectContent  = dataList.first { item -> item.itemType == 1009 },
                    company = dataList.first { item -> item.itemType == 1010 },
                    remark = WatermarkUtils.findItemTypeFive(dataList),
                ),
                map = newMapControl
            )
        }
        // Runs after update so the rebuild reads the new switch types. Without it, dataList would
        // keep the old visibility until the next location or weather change.
        updateLocationAndWeather(
            uiStateFlow.value.location.data,
            uiStateFlow.value.weather.data
        )
    }
}
