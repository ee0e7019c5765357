/*
 * Runs the edit and display state for a cleaning watermark, all held in the single uiState flow
 * inherited from BaseViewModel. createInitialState seeds the title, work content and remark items
 * plus location and weather wrappers. getWatermarkItems turns the current state into the ordered
 * list of editable rows. updateWatermarkItems reads an edited list back into a new state. It then
 * calls refreshItemsFromLocation, which rebuilds the rendered watermark lines from the stored
 * location and weather data. Both writers use compareAndSet retry loops, so a change made
 * concurrently is re-read rather than overwritten.
 */
package com.syderia.widget.clean.viewmodel

import base.BaseViewModel
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.cam.ui.video.getCustomItem
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import com.syderia.common.ext.formatAltitude
import com.syderia.common.ext.formatLatLng
import com.syderia.common.ext.formatTime
import com.syderia.common.ext.formatWeather
import app.common.util.getResString
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.buildTimeWrapper
import com.syderia.ui.edit.model.findAddressItem
import com.syderia.ui.edit.model.findAltitudeItem
import com.syderia.ui.edit.model.findCustomContentItem
import com.syderia.ui.edit.model.findEmptyItem
import com.syderia.ui.edit.model.findLatLngItem
import com.syderia.ui.edit.model.findMapItem
import com.syderia.ui.edit.model.findRemarkItem
import com.syderia.ui.edit.model.findTitleItem
import com.syderia.ui.edit.model.findWeatherItem
import com.syderia.ui.edit.model.hasContent
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.base.getAddressText
import com.syderia.widget.clean.model.CleanModel4
import display.hasAddress
import display.hasAltitude
import display.hasLatLng
import display.hasWeather
import kotlinx.coroutines.flow.MutableStateFlow

class CleanWatermarkViewmodel4 : BaseViewModel<CleanModel4>() {

    /**
     * Location and weather start with lat/lng, altitude and weather switches at 1, and the address
     * switch keeps its wrapper default.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<CleanModel4>> {
        val location = WatermarkLocationInfoWrapper(latLngSwitchType = 1, altitudeSwitchType = 1)
        val weather = WeatherInfoWrapper(switchType = 1)
        // The title starts with the daily-cleaning text as its content and select 2, and is
        // limited to 6 characters; work content and remark allow 30.
        val title = WatermarkItemInfo(getResString(R.string.daily_cleaning), select = 2, itemType = 7, editable = true, title = getResString(R.string.title), hint = getResString(R.string.input_title_hint), maxLength = 6)
        // 1015 marks the work content item
        val cleaning = WatermarkItemInfo(itemType = 1015, editable = true, title = getResString(R.string.work_content), hint = getResString(R.string.work_content_tips), maxLength = 30)
        val remark = WatermarkItemInfo(itemType = 5, editable = true, title = getResString(R.string.question_remark), hint = getResString(R.string.question_remark_tip), maxLength = 30)
        // CleanModel4 takes its arguments in the order title, remark, cleaning, and
        // updateWatermarkItems rebuilds it in that same order.
        val data = CleanModel4(title, remark, cleaning)
        return MutableStateFlow(WatermarkUiState(location = location, weather = weather, data = data))
    }

    /**
     * Builds a fresh list from uiState.value on every call, so edits only show here after they
     * have been written back into the state.
     */
    override fun getWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // This one text is the fallback for both the address row and the lat/lng row when their
        // formatted value is empty.
        val noWorkLocationTips = com.google.gson.internal.pgwmb()
        val uiState = uiState.value
        val finalAddress = getAddressText(uiState)
        val customContentItem = findCustomContentItem(uiState.customContent)
        val emptyItem = findEmptyItem()
        val titleItem = uiState.data.title
        // The time row copies the switch and editable flag from the time wrapper and formats the
        // stored time type and data into its info.
        val timeItem = WatermarkItemInfo(
            itemType = 0,
            select = uiState.time.switchType,
            editable = uiState.time.editable,
            title = getResString(R.string.time),
            info = WatermarkTimeInfo(uiState.time.timeType, uiState.time.data, false).formatTime()
        )
        val cleaningItem = uiState.data.cleanContent
        // For example, an empty address while location is available gives the fallback text with
        // editable false; a non-empty address, or location being unavailable, makes the row
        // editable.
        val addressItem = WatermarkItemInfo(
            itemType = 1,
            content = finalAddress.takeIf { it.isNotEmpty() } ?: noWorkLocationTips,
            select = uiState.location.addressSwitchType,
            editable = finalAddress.isNotEmpty() || !LocationAvailability.isAvailable(),
            title = getResString(R.string.address)
        )
        val weatherItem = WatermarkItemInfo(
            itemType = 2,
            content = androidx.camera.video.pgwma(uiState),
            title = getResString(R.string.weather),
            select = uiState.weather.switchType
        )
        val finalLatLng = kotlin.collections.unsigned.pgwmb(uiState)
        val latlngItem = WatermarkItemInfo(
            itemType = 3,
            content = finalLatLng.takeIf { it.isNotEmpty() } ?: noWorkLocationTips,
            title = getResString(R.string.lat_lng),
            select = uiState.location.latLngSwitchType
        )
        // Unlike address and lat/lng, an empty altitude falls back to the "unknown" string.
        val finalAltitude = androidx.appcompat.widget.pgwmc(uiState)
        val altitudeItem = WatermarkItemInfo(
            itemType = 4,
            content = finalAltitude.takeIf { it.isNotEmpty() } ?: getResString(R.string.unknown),
            select = uiState.location.altitudeSwitchType,
            title = getResString(R.string.altitude)
        )

        val remarkItem = uiState.data.remark
        val customItem = uiState.getCustomItem()
        // The position in this list is the order the rows are presented, with the custom-content
        // and empty rows ahead of the title.
        val items = arrayListOf(
            customContentItem,
            emptyItem,
            titleItem,
            timeItem,
            cleaningItem,
            addressItem,
            weatherItem,
            latlngItem,
            altitudeItem,
            remarkItem,
            customItem
        )
        return items
    }

    override fun parseWatermarkInfo(watermarkJsonInfo: String): WatermarkUiState<CleanModel4> {
        return GsonProvider.fromJson<WatermarkUiState<CleanModel4>>(watermarkJsonInfo)
    }

    /**
     * Writes an edited row list back into uiState: switches come from the matching rows, and the
     * title, remark and work content rows are stored whole in a new CleanModel4.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {

        // Retry until the state update is applied atomically
        while (true) {
            val currentState = uiState.value
            val timeWrapper = buildTimeWrapper(dataList, currentState)
            // Only the weather switch comes from the list; the weather data already in the state
            // is kept.
            val weatherWrapper = currentState.weather.copy(switchType = findWeatherItem(dataList).select)
            val locationWrapper = currentState.location.copy(
                data = androidx.exifinterface.media.pgwma(currentState, currentState.location.data),
                addressSwitchType = findAddressItem(dataList).select,
                latLngSwitchType = findLatLngItem(dataList).select,
                altitudeSwitchType = findAltitudeItem(dataList).select
            )
            // The map switch is stored in a new MapControlInfo, which replaces the previous one in
            // the copied state.
            val mapControlInfo = MapControlInfo(mapSwitch = findMapItem(dataList).select)
            val title = findTitleItem(dataList)
            val remark = findRemarkItem(dataList)
            // The list must hold a row with item type 1015, otherwise first throws
            // NoSuchElementException and nothing is stored.
            val cleaning = dataList.first { it.itemType == 1015 }
            val updatedModel = CleanModel4(title, remark, cleaning)
            val updatedState = currentState.copy(
                time = timeWrapper,
                weather = weatherWrapper,
                location = locationWrapper,
                mapControl = mapControlInfo,
                data = updatedModel
            )
            // The compareAndSet succeeds only if no other write replaced the state since it was
            // read; otherwise the loop rebuilds everything from the newer state.
            if (uiState.compareAndSet(currentState, updatedState)) {
                // The lines are then rebuilt from the location and weather data now held in the
                // state, so the rendered watermark follows the new switches.
                refreshItemsFromLocation(uiState.value.location.data, uiState.value.weather.data)
                return
            }
        }
    }

    /**
     * Recomputes the rendered watermark lines from the current switches and content, and stores
     * the given location and weather data alongside them.
     */
    override fun refreshItemsFromLocation(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        // Retry until the state update is applied atomically
        while (true) {
            val oldState = uiState.value
            // The returned copy is used both to format lat/lng and altitude and as the location
            // data written back into the state.
            val clonedInfo = com.google.gson.internal.pgwma(locationInfo)
            val noWorkLocationTips = com.google.gson.internal.pgwmb()
            val watermarkInfo = buildList {
                // Each section is added only when its check passes, in the fixed order work
                // content, address, weather, lat/lng, altitude, remark. A section whose text is
                // empty shows its tip instead; for example, empty work content shows
                // work_content_tips.
                if (oldState.data.cleanContent.hasContent()) {
                    val title = getResString(R.string.work_content)
                    val content = oldState.data.cleanContent.content
                    val showContent = content.takeIf { it.isNotEmpty() } ?: getResString(R.string.work_content_tips)
                    add(WatermarkInfo(content = showContent, title = title))
                }
                if (oldState.location.hasAddress()) {
                    val title = getResString(R.string.address)
                    val content = getAddressContent()
                    add(WatermarkInfo(content = content, title = title))
                }
                if (oldState.weather.hasWeather()) {
                    val title = getResString(R.string.weather)
                    val content = info.formatWeather()
                    add(WatermarkInfo(content = content, title = title))
                }
                if (oldState.location.hasLatLng()) {
                    val title = getResString(R.string.lat_lng)
                    var content = clonedInfo.formatLatLng()
                    content = content.takeIf { it.isNotEmpty() } ?: noWorkLocationTips
                    add(WatermarkInfo(content = content, title = title))
                }
                if (oldState.location.hasAltitude()) {
                    val title = getResString(R.string.altitude)
                    var content = clonedInfo.formatAltitude()
                    content = content.takeIf { it.isNotEmpty() } ?: getResString(R.string.unknown)
                    add(WatermarkInfo(content = content, title = title))
                }
                if (oldState.data.remark.hasContent()) {
                    // Here the title is the plain remark string, while the edit row built in
                    // createInitialState uses the question-remark title.
                    val title = getResString(R.string.remark)
                    var content = oldState.data.remark.content
                    content = content.takeIf { it.isNotEmpty() } ?: getResString(R.string.remark_tips)
                    add(WatermarkInfo(content = content, title = title))
                }
            }
            // The rendered items are replaced as a whole rather than merged with the old list.
            val newState = oldState.copy(
                items = watermarkInfo,
                location = oldState.location.copy(data = clonedInfo),
                weather = oldState.weather.copy(data = info))
            if (uiState.compareAndSet(oldState, newState)) {
                return
            }
        }
    }

}
