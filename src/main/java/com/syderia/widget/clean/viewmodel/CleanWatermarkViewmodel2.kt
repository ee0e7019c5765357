/*
 * Defines the watermark view model for a cleaning record, whose state holds a title, a remark, a
 * cleaner and an organization item alongside the location, weather, time and map settings.
 * updateDataList reads switch types and the four model items from the edited item list into the
 * state flow. It then calls updateLocationAndWeather with the state's current location and
 * weather, which rebuilds the info rows drawn on the image. buildWatermarkItems works the other
 * way, turning the current state into the ordered item list for editing, so the itemType values it
 * emits must match those updateDataList looks up.
 */
package com.syderia.widget.clean.viewmodel

import androidx.appcompat.widget.pgwmc
import androidx.camera.video.pgwma
import androidx.exifinterface.media.pgwma
import base.BaseWatermarkViewModel
import com.google.gson.internal.pgwma
import com.google.gson.internal.pgwmb
import com.google.gson.reflect.TypeToken
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.cam.ui.video.customContentInfo
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.util.TimeFormatter
import com.syderia.common.ext.formatAltitude
import com.syderia.common.ext.formatLatLng
import com.syderia.common.ext.formatWeather
import app.common.util.getString
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.addressItem
import com.syderia.ui.edit.model.altitudeItem
import com.syderia.ui.edit.model.blankItem
import com.syderia.ui.edit.model.buildTimeWrapper
import com.syderia.ui.edit.model.customContentItem
import com.syderia.ui.edit.model.isItemVisible
import com.syderia.ui.edit.model.latLngItem
import com.syderia.ui.edit.model.mapItem
import com.syderia.ui.edit.model.remarkItem
import com.syderia.ui.edit.model.titleItem
import com.syderia.ui.edit.model.weatherItem
import com.syderia.widget.base.addressText
import com.syderia.widget.clean.model.CleanModel2
import kotlin.collections.unsigned.pgwmb
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import visibility.LocationVisibility

class CleanWatermarkViewmodel2 : BaseWatermarkViewModel<CleanModel2>() {

    /**
     * Builds the default state: the location wrapper starts with lat/lng and altitude switch types
     * set to 1, and the model is filled in the constructor order title, remark, cleaner,
     * organization.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<CleanModel2>> {
        val location = WatermarkLocationInfoWrapper(
            latLngSwitchType = 1,
            altitudeSwitchType = 1,
        )

        // The title is the only item that starts with switchType 2 and with preset content; its
        // text is capped at 4 characters.
        val title1 = WatermarkItemInfo(
            title = getString(R.string.title),
            content = getString(R.string.clean_records),
            hint = getString(R.string.input_title_hint),
            switchType = 2,
            itemType = 7,
            editable = true,
            maxLength = 4
        )
        val remark =
            WatermarkItemInfo(
                title = getString(R.string.remark),
                itemType = 5,
                switchType = 1,
                hint = getString(R.string.input_remark_hint),
                editable = true,
            )
        // itemType 1013 is the key updateDataList uses to find this item again in the edited list.
        val cleaner = WatermarkItemInfo(
            title = getString(R.string.clean_worker),
            hint = getString(R.string.clean_worker_tips),
            itemType = 1013,
            switchType = 1,
            editable = true,
            maxLength = 10
        )
        // itemType 1010 is the key updateDataList uses to find this item again in the edited list.
        val organization = WatermarkItemInfo(
            title = getString(R.string.organization_name),
            hint = getString(R.string.organization_name_tip),
            itemType = 1010,
            switchType = 1,
            editable = true,
            maxLength = 20
        )


        return MutableStateFlow(
            WatermarkUiState(
                location = location,
                data = CleanModel2(
                    title1, remark, cleaner, organization
                )
            )
        )
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type, so Gson can deserialize the
     * data field as CleanModel2 and not as a generic map.
     */
    override fun parseWatermarkInfo(watermarkJsonInfo: String): WatermarkUiState<CleanModel2> {
        return GsonProvider.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<CleanModel2>>() {}.type
        )
    }

    override fun updateDataList(dataList: List<WatermarkItemInfo>) {

        // MutableStateFlow.update may run this lambda more than once when writes race, so it only
        // derives values from old and dataList and has no side effects.
        stateFlow.update { old ->
            val time = dataList.buildTimeWrapper(old)
            val weather = old.weather.copy(
                switchType = dataList.weatherItem().switchType
            )
            // The result of pgwma on the old state and its location data becomes the stored
            // location data; address, lat/lng and altitude switch types come from the edited list.
            val locationData = pgwma(old, old.location.data)
            val location = old.location.copy(
                data = locationData,
                addressSwitchType = dataList.addressItem().switchType,
                latLngSwitchType = dataList.latLngItem().switchType,
                altitudeSwitchType = dataList.altitudeItem().switchType
            )

            val map = MapControlInfo(
                mapItem = dataList.mapItem().switchType
            )

            val cleanTitle = dataList.titleItem()
            val cleanRemark = dataList.remarkItem()
            // 1013: cleaner item, 1010: organization item
            val cleanCleaner =
                dataList.first { it.itemType == 1013 }
            val organization =
                dataList.first { it.itemType == 1010 }
            // Arguments keep the constructor order title, remark, cleaner, organization, the same
            // order createInitialState uses.
            val cleanModel = CleanModel2(
                cleanTitle, cleanRemark, cleanCleaner, organization
            )

            old.copy(
                location = location,
                map = map,
                data = cleanModel,
                weather = weather,
                time = time
            )
        }
        // Runs after the update and reads stateFlow.value, so the info rows are rebuilt from the
        // switch types just written.
        updateLocationAndWeather(
            stateFlow.value.location.data,
            stateFlow.value.weather.data
        )
    }

    /**
     * Rebuilds the infos list in a fixed order (cleaner, weather, address, lat/lng, altitude,
     * remark), adding each row only when its item or switch is visible. The passed location, after
     * pgwma, and the passed weather are then stored in the state.
     */
    override fun updateLocationAndWeather(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        val weatherData = info
        stateFlow.update { oldValue ->
            val watermarkLocationInfo = locationInfo.pgwma()

            // default address location string
            val defaultAddressLocationString = pgwmb()
            val infoList: MutableList<WatermarkInfo> = mutableListOf()

            if (oldValue.data.cleaner.isItemVisible) {
                infoList.add(
                    WatermarkInfo(
                        title = getString(R.string.clean_worker),
                        content = oldValue.data.cleaner.content.ifEmpty {
                            getString(
                                R.string.clean_worker_tips
                            )
                        }
                    )
                )
            }
            if (LocationVisibility.isWeatherVisible(oldValue.weather)) {
                val content = weatherData.formatWeather()
                infoList.add(
                    WatermarkInfo(
                        title = getString(R.string.weather),
                        content = content
                    )
                )
            }

            if (LocationVisibility.isAddressVisible(oldValue.location)) {
                // The address content comes from addressLocationString(), not from the
                // locationInfo parameter.
                infoList.add(
                    WatermarkInfo(
                        title = getString(R.string.address),
                        content = addressLocationString()
                    )
                )
            }
            if (LocationVisibility.isLatLngVisible(oldValue.location)) {
                val content = watermarkLocationInfo.formatLatLng()
                // When formatted lat/lng is empty, for example with no fix yet, the same default
                // string that pgwmb returned above is shown.
                val value = content.ifEmpty { defaultAddressLocationString }
                infoList.add(WatermarkInfo(title = getString(R.string.lat_lng), content = value))
            }

            if (LocationVisibility.isAltitudeVisible(oldValue.location)) {
                infoList.add(
                    WatermarkInfo(
                        title = getString(R.string.altitude),
                        content = watermarkLocationInfo.formatAltitude()
                            .ifEmpty { getString(R.string.unknown) })
                )
            }

            if (oldValue.data.remark.isItemVisible) {
                infoList.add(
                    WatermarkInfo(
                        title = getString(R.string.remark),
                        content = oldValue.data.remark.content.ifEmpty { getString(R.string.remark_tips) })
                )
            }
            // Only location data, weather data and infos change here; switch types and model items
            // stay as in oldValue.
            oldValue.copy(
                location = oldValue.location.copy(data = watermarkLocationInfo),
                weather = oldValue.weather.copy(data = weatherData),
                infos = infoList
            )
        }
    }

    /**
     * Snapshots stateFlow.value once, so every item below reflects the same state even if the flow
     * changes while the list is built.
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        val old = stateFlow.value
        // default address location string
        val defaultAddressLocationString = pgwmb()

        val customContent = customContentItem(old.customContent)
        val blankItem = blankItem()
        val cleanTitle = old.data.title
        val addressLocation = old.addressText()

        // The time row uses itemType 0, and its detail text is formatted from the stored time type
        // and data, with false as the third WatermarkTimeInfo argument.
        val cleanTime = WatermarkItemInfo(
            title = getString(R.string.time),
            switchType = old.time.switchType,
            editable = old.time.editable,
            itemType = 0,
            detail = old.time.let { time ->
                val timeInfo = WatermarkTimeInfo(
                    time.timeType,
                    time.data,
                    false
                )
                TimeFormatter.format(timeInfo)
            },
        )
        val cleanCleaner = old.data.cleaner
        val weather = WatermarkItemInfo(
            title = getString(R.string.weather),
            switchType = old.weather.switchType,
            itemType = 2,
            content = old.pgwma()
        )
        val address = WatermarkItemInfo(
            title = getString(R.string.address),
            switchType = old.location.addressSwitchType,
            editable = addressLocation.isNotEmpty() || !LocationAvailability.isAvailable(),
            itemType = 1,
            content = addressLocation.ifEmpty { defaultAddressLocationString }
        )

        val latLng = WatermarkItemInfo(
            title = getString(R.string.lat_lng),
            switchType = old.location.latLngSwitchType,
            itemType = 3,
            content = old.pgwmb().ifEmpty { defaultAddressLocationString }
        )

        val altitude = WatermarkItemInfo(
            title = getString(R.string.altitude),
            switchType = old.location.altitudeSwitchType,
            itemType = 4,
            content = old.pgwmc().ifEmpty { getString(R.string.unknown) }
        )

        val remark = old.data.remark
        // Order sets the editing list: custom content, blank, title, time, cleaner, weather,
        // address, lat/lng, altitude, organization, remark, then customContentInfo.
        val infos = arrayListOf(
            customContent,
            blankItem,
            cleanTitle,
            cleanTime,
            cleanCleaner,
            weather,
            address,
            latLng,
            altitude,
            old.data.organization,
            remark,
            old.customContentInfo()
        )

        return infos
    }
}
