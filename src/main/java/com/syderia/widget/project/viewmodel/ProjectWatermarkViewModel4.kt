/*
 * Manages the state of the project-record watermark. createDefaultState seeds a ProjectModel4 with
 * five items: title, construction manager, monitor manager, construction content and remark.
 * parseWatermarkInfo restores a saved state from JSON. When the user edits, updateWatermarkItems
 * folds the edited item list back into the shared pages flow and then calls refreshWatermarkInfo,
 * which rebuilds infoList from the new switches, location and weather. buildItemList goes the
 * other way and flattens the current state into the ordered list of editable items. The itemType
 * codes set here must therefore match the ones looked up when that list comes back.
 */
package com.syderia.widget.project.viewmodel

import androidx.appcompat.widget.pgwmh_2
import androidx.camera.video.pgwmk_2

import com.google.gson.reflect.TypeToken
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.cam.ui.video.customItem
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.util.TimeFormatter
import com.syderia.common.ext.formatAddress
import com.syderia.common.ext.formatAltitude
import com.syderia.common.ext.formatLatLng
import com.syderia.common.ext.formatWeather
import app.common.util.getString
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.altitudeItem
import com.syderia.ui.edit.model.addressItem
import com.syderia.ui.edit.model.buildTimeWrapper
import com.syderia.ui.edit.model.customContentItem
import com.syderia.ui.edit.model.emptyItem
import com.syderia.ui.edit.model.isItemVisible
import com.syderia.ui.edit.model.latLngItem
import com.syderia.ui.edit.model.mapItem
import com.syderia.ui.edit.model.remarkItem
import com.syderia.ui.edit.model.titleItem
import com.syderia.ui.edit.model.weatherItem
import com.syderia.widget.base.addressText
import com.syderia.widget.project.model.ProjectModel4

import checks.isAddressVisible
import checks.isAltitudeVisible
import checks.isLatLngVisible
import checks.isTimeVisible
import checks.isWeatherVisible
import checks.timeText

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import kotlin.collections.unsigned.pgwmb_2

import androidx.exifinterface.media.pgwma_2

import viewmodel.BaseViewModel

/**
 * All state lives in pages, which comes from BaseViewModel. Every method here either reads
 * pages.value or replaces the whole state through update, so no field is ever changed in place.
 */
class ProjectWatermarkViewModel4 : BaseViewModel<ProjectModel4>() {

    /**
     * Of the five items, only the title starts with content: the project-records string. It is
     * also the only one with switchType 2 and a length cap of 4. The other items start with just a
     * hint and switchType 1, and the remark has no maxLength set here.
     */
    override fun createDefaultState(): MutableStateFlow<WatermarkUiState<ProjectModel4>> {
        val title = getString(R.string.project_records)
        val placeHolder = getString(R.string.input_title_hint)
        // The codes 1011, 1012 and 1009 are how updateWatermarkItems finds these three items again
        // with first. If one is changed here, the matching lookup there must change too, or that
        // lookup throws.
        val projectInfo = ProjectModel4(
            //标题
            title = WatermarkItemInfo(
                content = title,
                title = getString(R.string.title),
                hint = placeHolder,
                itemType = 7,
                maxLength = 4,
                enabled = true,
                switchType = 2
            ),
            //施工负责人
            projectManager = WatermarkItemInfo(
                title = getString(R.string.construction_manager),
                hint = getString(R.string.construction_manager_tip),
                itemType = 1011,
                maxLength = 10,
                enabled = true,
                switchType = 1
            ),
            //检测负责人
            monitorManger = WatermarkItemInfo(
                title = getString(R.string.monitor_manager),
                hint = getString(R.string.monitor_manager_tip),
                itemType = 1012,
                maxLength = 10,
                enabled = true,
                switchType = 1
            ),
            //施工内容
            projectContent = WatermarkItemInfo(
                title = getString(R.string.construction_content),
                hint = getString(R.string.construction_content_tips),
                itemType = 1009,
                maxLength = 30,
                enabled = true,
                switchType = 1
            ),
            //备注
            remark = WatermarkItemInfo(
                title = getString(R.string.remark),
                hint = getString(R.string.input_remark_hint),
                itemType = 5,
                enabled = true,
                switchType = 1
            )
        )
        return MutableStateFlow(WatermarkUiState(data = projectInfo))
    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument ProjectModel4 at runtime, so
     * Gson can rebuild data as a ProjectModel4 rather than a generic map. Malformed JSON is not
     * caught here, so Gson's exception reaches the caller.
     */
    override fun parseWatermarkInfo(watermarkJsonInfo: String): WatermarkUiState<ProjectModel4> {
        return GsonProvider.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<ProjectModel4>>() {}.type
        )
    }

    /**
     * dataList must contain one item each with itemType 1011, 1009 and 1012. If any is missing,
     * first throws NoSuchElementException. The other items are found through the shared lookup
     * helpers.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        // MutableStateFlow.update may run this lambda more than once if another writer changes
        // pages at the same time. Each run rebuilds the state from current alone, so retries give
        // the same result.
        pages.update { current ->
            current.copy(
                time = buildTimeWrapper(dataList, current),
                weather = current.weather.copy(
                    switchType = dataList.weatherItem().switchType
                ),
                location = current.location.copy(
                    data = pgwma_2.pgwma(current, current.location.data),
                    addressSwitchType = dataList.addressItem().switchType,
                    latLngSwitchType = dataList.latLngItem().switchType,
                    altitudeSwitchType = dataList.altitudeItem().switchType
                ),
                mapControl = MapControlInfo(
                    switchType = dataList.mapItem().switchType
                ),
                data = ProjectModel4(
                    title = dataList.titleItem(),
                    projectManager = dataList.first { it.itemType == 1011 },
                    projectContent = dataList.first { it.itemType == 1009 },
                    monitorManger = dataList.first { it.itemType == 1012 },
                    remark = dataList.remarkItem()
                )
            )
        }
        // This reads pages.value only after the update, so infoList is rebuilt with the new switch
        // types and item contents. Refreshing first would show the old ones.
        refreshWatermarkInfo(
            pages.value.location.data,
            pages.value.weather.data
        )
    }


    /**
     * Rebuilds infoList in a fixed order: construction manager, monitor manager, construction
     * content, time, weather, address, lat-lng, altitude, remark. Each row is added only if its
     * item or switch is visible. Every WatermarkInfo carries the shown value in lable and the row
     * name in unit.
     */
    override fun refreshWatermarkInfo(
        info: WatermarkLocationInfo,
        weatherInfo: WeatherInfo
    ) {
        pages.update {
            // All three location rows read rawInfo, and rawInfo, not info, is what gets stored
            // back in location.data at the end.
            val rawInfo = com.google.gson.internal.pgwmc_2.pgwma(info)
            val unknownTxt = com.google.gson.internal.pgwma_2.pgwmb()
            val infoList = mutableListOf<WatermarkInfo>()
            if (it.data.projectManager.isItemVisible()) {
                val name = getString(R.string.construction_manager)
                // An empty content falls back to the hint text. For example, a visible manager
                // with content "" yields lable equal to the construction_manager_tip string and
                // unit equal to the construction_manager string.
                val content = it.data.projectManager.content.let { content ->
                    if (content.isEmpty()) getString(R.string.construction_manager_tip) else content
                }
                infoList.add(WatermarkInfo(lable = content, unit = name))
            }
            if (it.data.monitorManger.isItemVisible()) {
                val name = getString(R.string.monitor_manager)
                val content = it.data.monitorManger.content.let { content ->
                    if (content.isEmpty()) getString(R.string.monitor_manager_tip) else content
                }
                infoList.add(WatermarkInfo(lable = content, unit = name))
            }
            if (it.data.projectContent.isItemVisible()) {
                val name = getString(R.string.construction_content)
                val content = it.data.projectContent.content.let { content ->
                    if (content.isEmpty()) getString(R.string.construction_content_tips) else content
                }
                infoList.add(WatermarkInfo(lable = content, unit = name))
            }
            // Time and weather rows are added without a fallback, so their text is whatever
            // timeText or formatWeather returns, even if empty.
            if (it.time.isTimeVisible()) {
                val name = getString(R.string.time)
                val timeText = it.time.timeText()
                infoList.add(WatermarkInfo(lable = timeText, unit = name))
            }
            if (it.weather.isWeatherVisible()) {
                val name = getString(R.string.weather)
                val weatherText = weatherInfo.formatWeather()
                infoList.add(WatermarkInfo(lable = weatherText, unit = name))
            }
            if (it.location.isAddressVisible()) {
                val name = getString(R.string.address)
                // Address and lat-lng fall back to unknownTxt when their formatted text is empty.
                // Altitude falls back to the R.string.unknown resource instead.
                val addText = rawInfo.formatAddress().ifEmpty { unknownTxt }
                infoList.add(WatermarkInfo(lable = addText, unit = name))
            }

            if (it.location.isLatLngVisible()) {
                val name = getString(R.string.lat_lng)
                val latLngText = rawInfo.formatLatLng().ifEmpty { unknownTxt }
                infoList.add(WatermarkInfo(lable = latLngText, unit = name))
            }

            if (it.location.isAltitudeVisible()) {
                val name = getString(R.string.altitude)
                val altText = rawInfo.formatAltitude().ifEmpty { getString(R.string.unknown) }
                infoList.add(WatermarkInfo(lable = altText, unit = name))
            }

            // The remark uses the same empty-content rule as the three project items, falling back
            // to remark_tips.
            if (it.data.remark.isItemVisible()) {
                val name = getString(R.string.remark)
                val remarkText = if (it.data.remark.content.isEmpty()) {
                    getString(R.string.remark_tips)
                } else it.data.remark.content
                infoList.add(WatermarkInfo(lable = remarkText, unit = name))
            }


            // The weatherInfo argument replaces weather.data unchanged, and infoList is stored as
            // a read-only copy of the list built above.
            it.copy(
                location = it.location.copy(
                    data = rawInfo
                ),
                weather = it.weather.copy(
                    data = weatherInfo,
                ),
                infoList = infoList.toList()
            )
        }
    }

    /**
     * Reads a single snapshot of pages.value, so every entry in the returned list comes from the
     * same state even if pages changes during the build.
     */
    override fun buildItemList(): ArrayList<WatermarkItemInfo> {
        val unknownTxt = com.google.gson.internal.pgwma_2.pgwmb()
        val rawInfo = pages.value
        // The address text is taken from the whole state. Its emptiness decides both the address
        // content fallback and whether that item is enabled.
        val addText = rawInfo.addressText()

        // The custom-content entry and the empty entry always lead the list, ahead of the title.
        val customContentInfo = customContentItem(rawInfo.customContent)
        val emptyInfo = emptyItem()

        // The list has 13 entries in a fixed order. The project items and the remark are the
        // state's own item objects. Time, weather, address, lat-lng and altitude are built fresh
        // with itemTypes 0, 2, 1, 3 and 4, taking their switch types from the state. Address is
        // disabled only when location is available but addText is empty. For example, an empty
        // address with location available gives enabled false and content unknownTxt.
        val list = arrayListOf(
            customContentInfo,
            emptyInfo,
            rawInfo.data.title,
            //施工负责人
            rawInfo.data.projectManager,
            //检测负责人
            rawInfo.data.monitorManger,
            //施工内容
            rawInfo.data.projectContent,
            //拍摄时间
            WatermarkItemInfo(
                title = getString(R.string.time),
                switchType = rawInfo.time.switchType,
                enabled = rawInfo.time.editable,
                itemType = 0,
                displayText = TimeFormatter.format(
                    WatermarkTimeInfo(rawInfo.time.timeType, rawInfo.time.data)
                )
            ),
            //天气
            WatermarkItemInfo(
                content = pgwmk_2.pgwma(rawInfo),
                title = getString(R.string.weather),
                switchType = rawInfo.weather.switchType,
                itemType = 2
            ),
            //地址
            WatermarkItemInfo(
                content = addText.ifEmpty { unknownTxt },
                switchType = rawInfo.location.addressSwitchType,
                enabled = addText.isNotEmpty() || !LocationAvailability.isAvailable(),
                itemType = 1,
                title = getString(R.string.address)
            ),
            //经纬度
            WatermarkItemInfo(
                content = pgwmb_2.pgwmb(rawInfo).ifEmpty { unknownTxt },
                title = getString(R.string.lat_lng),
                switchType = rawInfo.location.latLngSwitchType,
                itemType = 3
            ),
            //海拔
            WatermarkItemInfo(
                content = pgwmh_2.pgwmc(rawInfo).ifEmpty { getString(R.string.unknown) },
                title = getString(R.string.altitude),
                switchType = rawInfo.location.altitudeSwitchType,
                itemType = 4
            ),
            //备注
            rawInfo.data.remark,
            customItem(rawInfo)
        )
        // The caller gets a mutable ArrayList. The edited entries are expected back through
        // updateWatermarkItems, which finds the project items by itemType, not by position.
        return list
    }
}
