/*
 * Holds the watermark state for a three-field model (title, an item of type 1003, remark) and
 * keeps its display rows in step with edits, location and weather. The state lives in the base
 * class's uiState flow, and every method reads or replaces that flow. createInitialState seeds the
 * defaults, and parseWatermarkInfo restores a saved state from JSON. buildWatermarkItems turns the
 * state into an editable item list. updateWatermarkItems writes the edited list back, then calls
 * updateLocationAndWeather, which rebuilds watermarkInfos, the visible label/content rows, from
 * the new switches.
 */
package com.syderia.widget.clean.viewmodel

import androidx.appcompat.widget.pgwmc
import androidx.camera.video.pgwma
import com.google.gson.internal.pgwma
import com.google.gson.internal.pgwmb
import com.google.gson.reflect.TypeToken
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.cam.ui.video.customItem
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import com.syderia.common.ext.altitudeText
import com.syderia.common.ext.formatTime
import com.syderia.common.ext.latLngText
import app.common.util.stringOf
import com.syderia.common.ext.weatherText
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.addressItem
import com.syderia.ui.edit.model.altitudeItem
import com.syderia.ui.edit.model.customContentItem
import com.syderia.ui.edit.model.emptyItem
import com.syderia.ui.edit.model.isVisible
import com.syderia.ui.edit.model.latLngItem
import com.syderia.ui.edit.model.mapItem
import com.syderia.ui.edit.model.remarkItem
import com.syderia.ui.edit.model.timeWrapper
import com.syderia.ui.edit.model.titleItem
import com.syderia.ui.edit.model.weatherItem
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.base.addressSummary
import com.syderia.widget.clean.model.CleanModel1
import kotlin.collections.unsigned.pgwmb
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet
import stateext.isAddressVisible
import stateext.isAltitudeVisible
import stateext.isLatLngVisible
import stateext.isTimeVisible
import stateext.isWeatherVisible
import stateext.timeText
import viewmodel.BaseWatermarkViewModel

class CleanWatermarkViewmodel1 : BaseWatermarkViewModel<CleanModel1>() {

    //初始化默认值
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<CleanModel1>> {
        // Only the lat/lng and altitude switch types are set here; the address switch and the
        // location data keep the wrapper's defaults.
        val locationWrapperInfo = WatermarkLocationInfoWrapper(latLngSwitchType = 1, altitudeSwitchType = 1)
        // updateWatermarkItems later takes this title back out of the edited list through
        // titleItem(), so the item must stay in the list that buildWatermarkItems produces.
        val itemType7 =
            WatermarkItemInfo(
                stringOf(R.string.city_clean_worker),
                hint = stringOf(R.string.input_title_hint),
                maxWords = 4,
                title = stringOf(R.string.title),
                itemType = 7,
                switchType = 2,
                isEditable = true,
            )
        // Type 1003 is the key that updateWatermarkItems uses to find this item again, so both
        // places must use the same number. No switchType is given, so the WatermarkItemInfo
        // default applies.
        val itemType12 =
            WatermarkItemInfo(
                hint = stringOf(R.string.inspector_tips),
                maxWords = 10,
                title = stringOf(R.string.inspector),
                itemType = 1003,
                isEditable = true
            )
        val itemType5 =
            WatermarkItemInfo(
                title = stringOf(R.string.remark),
                hint = stringOf(R.string.input_remark_hint),
                itemType = 5,
                switchType = 1,
                isEditable = true
            )
        // The arguments are positional, and the rest of the class reads them back as data.title,
        // data.inspector and data.remark. Their order must match CleanModel1's constructor.
        val dataInfo2 = CleanModel1(itemType7, itemType12, itemType5)

        val stateInfo =
            WatermarkUiState<CleanModel1>(location = locationWrapperInfo, data = dataInfo2)
        return MutableStateFlow(stateInfo)
    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument, so Gson can build the nested
     * CleanModel1 instead of a raw map. Malformed JSON makes fromJson throw.
     */
    override fun parseWatermarkInfo(watermarkJsonInfo: String): WatermarkUiState<CleanModel1> {
        val gson = GsonProvider.gson
        return gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<CleanModel1>>() {}.type
        )
    }


    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        //更新水印信息
        uiState.updateAndGet {
            val timeWrapperInfo = timeWrapper(dataList, it)
            // Every switch type is read from its own item in dataList, while the weather and
            // location data are carried over unchanged.
            val weatherWrapperInfo =
                it.weather.copy(switchType = dataList.weatherItem().switchType)
            val locationWrapperInfo =
                it.location.copy(
                    data = it.location.data,
                    addressSwitchType = dataList.addressItem().switchType,
                    latLngSwitchType = dataList.latLngItem().switchType,
                    altitudeSwitchType = dataList.altitudeItem().switchType
                )
            val mapPhotoWrapperInfo =
                MapControlInfo(switchType = dataList.mapItem().switchType)
            /**
             * data
             */
            val itemType7 = dataList.titleItem()
            // first throws NoSuchElementException when no item has type 1003, so any edited list
            // passed in must contain that item.
            val itemType12 = dataList.first { item -> item.itemType == 1003 }
            val itemType5 = dataList.remarkItem()
            val dataInfo = CleanModel1(
                itemType7,
                itemType12,
                itemType5
            )
            it.copy(
                time = timeWrapperInfo,
                weather = weatherWrapperInfo,
                location = locationWrapperInfo,
                mapPhoto = mapPhotoWrapperInfo,
                data = dataInfo
            )

        }

        // This runs after the switches are stored, so the rows are rebuilt with the new
        // visibility. It passes in the current location and weather, so that data stays the same
        // and only watermarkInfos is derived again.
        updateLocationAndWeather(uiState.value.location.data, uiState.value.weather.data)

    }

    /**
     * Builds the rows in a fixed order: time, address, weather, lat/lng, altitude, inspector,
     * remark. A row is added only when its visibility flag on the current state is set, so with
     * every flag off the list is empty.
     */
    override fun updateLocationAndWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        uiState.updateAndGet {
            // The lat/lng and altitude text come from this copy, and the same copy is stored in
            // the new location wrapper.
            val copyLocationInfo = locationInfo.pgwma()
            val locationWrapperInfo = it.location.copy(data = copyLocationInfo)
            val placeHolder = pgwmb()
            val items = mutableListOf<WatermarkInfo>()
            if (it.time.isTimeVisible) {
                val watermarkInfo = WatermarkInfo(
                    content = it.time.timeText,
                    title = stringOf(R.string.time),
                )
                items.add(watermarkInfo)
            }
            if (it.location.isAddressVisible) {
                val watermarkInfo = WatermarkInfo(
                    content = addressText(),
                    title = stringOf(R.string.address)
                )
                items.add(watermarkInfo)
            }
            if (it.weather.isWeatherVisible) {
                val watermarkInfo = WatermarkInfo(
                    content = info.weatherText,
                    title = stringOf(R.string.weather)
                )
                items.add(watermarkInfo)
            }
            if (it.location.isLatLngVisible) {
                val watermarkInfo = WatermarkInfo(
                    content = copyLocationInfo.latLngText.ifEmpty { placeHolder },
                    title = stringOf(R.string.lat_lng)
                )
                items.add(watermarkInfo)
            }
            if (it.location.isAltitudeVisible) {
                val watermarkInfo = WatermarkInfo(
                    content = copyLocationInfo.altitudeText.ifEmpty { stringOf(R.string.unknown) },
                    title = stringOf(R.string.altitude)
                )
                items.add(watermarkInfo)
            }

            if (it.data.inspector.isVisible) {
                val watermarkInfo =
                    WatermarkInfo(
                        content = it.data.inspector.content.ifEmpty { stringOf(R.string.inspector_tips) },
                        title = stringOf(R.string.inspector)
                    )
                items.add(watermarkInfo)
            }
            if (it.data.remark.isVisible) {
                val watermarkInfo =
                    WatermarkInfo(
                        content = it.data.remark.content.ifEmpty { stringOf(R.string.remark_tips) },
                        title = stringOf(R.string.remark)
                    )
                items.add(watermarkInfo)
            }

            // Only the location, rows and weather data are replaced; every other field of the
            // state is copied as it was.
            it.copy(
                location = locationWrapperInfo,
                watermarkInfos = items,
                weather = it.weather.copy(data = info)
            )
        }
    }

    /**
     * Returns items in this order: custom content, an empty spacer, title, time, address, weather,
     * lat/lng, altitude, inspector, remark, then the custom item. The fixed rows carry item types
     * 0 to 4.
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {

        val placeHolder = pgwmb()
        val state = uiState.value
        val address = state.addressSummary()
        val customContent = customContentItem(state.customContent)
        val normalItem1 = listOf(
            customContent,
            emptyItem(),
            state.data.title
        )
        val normalItem = arrayListOf<WatermarkItemInfo>()
        normalItem.addAll(normalItem1)
        // The shown time is the stored time formatted according to the stored timeType.
        val timeInfo = WatermarkItemInfo(
            switchType = state.time.switchType,
            isEditable = state.time.editable,
            itemType = 0,
            showContent = WatermarkTimeInfo(
                timeType = state.time.timeType,
                time = state.time.data
            ).formatTime(),
            title = stringOf(R.string.time),

            )
        normalItem.add(timeInfo)

        // Swaps an empty string for the placeholder. For example, an address of "" becomes the
        // pgwmb() value, while "Main St" is kept as it is.
        fun checkContent(content: String): String {
            if (content.isEmpty()) {
                return placeHolder
            }
            return content
        }

        val addressInfo = WatermarkItemInfo(
            switchType = state.location.addressSwitchType,
            isEditable = address.isNotEmpty() || !LocationAvailability.isAvailable(),
            itemType = 1,
            title = stringOf(R.string.address),
            content = checkContent(address)
        )
        normalItem.add(addressInfo)

        val weatherInfo = WatermarkItemInfo(
            switchType = state.weather.switchType,
            itemType = 2,
            title = stringOf(R.string.weather),
            content = state.pgwma(),
        )

        normalItem.add(weatherInfo)
        val jdWdInfo = WatermarkItemInfo(
            switchType = state.location.latLngSwitchType,
            itemType = 3,
            title = stringOf(R.string.lat_lng),
            content = checkContent(state.pgwmb()),
        )
        normalItem.add(jdWdInfo)
        val jwdInfo = WatermarkItemInfo(
            switchType = state.location.altitudeSwitchType,
            itemType = 4,
            title = stringOf(R.string.altitude),
            content = state.pgwmc().ifEmpty { stringOf(R.string.unknown) }
        )
        normalItem.add(jwdInfo)

        // The inspector and remark items are taken straight from the state, so
        // updateWatermarkItems finds them again by type 1003 and by remarkItem().
        normalItem.add(state.data.inspector)
        normalItem.add(state.data.remark)

        normalItem.add(customItem(state))
        return normalItem
    }

}
