/*
 * Defines the watermark view model for transmission-line inspection photos, keeping its whole
 * state in the inherited stateFlow. createDefaultState seeds six editable text items.
 * buildItemList flattens the current state into the ordered rows the editor shows. applyItemList
 * writes the edited rows back into the state and then calls updateLocationAndWeather, which
 * rebuilds itemValues, the key/value lines printed on the watermark, from that committed state.
 * parseWatermarkInfo restores a saved state from JSON.
 */
package com.syderia.widget.inspection.viewmodel

import androidx.appcompat.widget.pgwmh_2
import androidx.camera.video.pgwmk_2
import androidx.exifinterface.media.pgwma_2
import com.google.gson.reflect.TypeToken
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.cam.ui.video.mapItem
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.util.TimeFormatter
import com.syderia.common.ext.formatAltitude
import com.syderia.common.ext.formatLatLng
import com.syderia.common.ext.formatWeather
import app.common.util.getString
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.addressItem
import com.syderia.ui.edit.model.altitudeItem
import com.syderia.ui.edit.model.customContentItem
import com.syderia.ui.edit.model.emptyItem
import com.syderia.ui.edit.model.hasContent
import com.syderia.ui.edit.model.latLngItem
import com.syderia.ui.edit.model.mapControlItem
import com.syderia.ui.edit.model.remarkItem
import com.syderia.ui.edit.model.titleItem
import com.syderia.ui.edit.model.toTimeWrapper
import com.syderia.ui.edit.model.weatherItem
import com.syderia.widget.base.addressText
import com.syderia.widget.inspection.model.InspectionModel4
import kotlin.collections.unsigned.pgwmb_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import viewmodelbase.BaseWatermarkViewModel
import visibility.LocationVisibility

/**
 * 输电巡检水印 ViewModel
 */
class InspectionWatermarkViewModel4 : BaseWatermarkViewModel<InspectionModel4>() {

    /**
     * The itemType codes 1003, 1016, 1020 and 1010 are the keys that applyItemList searches for
     * when it reads the edited list back, so each code must stay unique and match those lookups.
     * editMax caps input at 8 characters for the title, 10 for the inspector and 20 for the type,
     * line and company. Only the title starts with preset content. The other items start empty and
     * show only their editHint.
     */
    override fun createDefaultState(): MutableStateFlow<WatermarkUiState<InspectionModel4>> {
        val defaultState = WatermarkUiState(
            data = InspectionModel4(
                title = WatermarkItemInfo(
                    label = getString(R.string.title),
                    itemType = 7,
                    switchType = 2,
                    editable = true,
                    content = getString(R.string.transmission_line_inspection),
                    editHint = getString(R.string.input_title_hint),
                    editMax = 8
                ),
                remark = WatermarkItemInfo(
                    label = getString(R.string.remark),
                    itemType = 5,
                    switchType = 1,
                    editable = true,
                    editHint = getString(R.string.input_remark_hint)
                ),
                inspector = WatermarkItemInfo(
                    label = getString(R.string.inspector),
                    itemType = 1003,
                    switchType = 1,
                    editable = true,
                    editHint = getString(R.string.inspector_tips),
                    editMax = 10
                ),
                inspectionType = WatermarkItemInfo(
                    label = getString(R.string.inspection_type),
                    itemType = 1016,
                    switchType = 1,
                    editable = true,
                    editHint = getString(R.string.inspection_type_tip),
                    editMax = 20
                ),
                inspectionWay = WatermarkItemInfo(
                    label = getString(R.string.inspection_line),
                    itemType = 1020,
                    switchType = 1,
                    editable = true,
                    editHint = getString(R.string.inspection_line_tips),
                    editMax = 20
                ),
                company = WatermarkItemInfo(
                    label = getString(R.string.inspection_company),
                    itemType = 1010,
                    switchType = 1,
                    editable = true,
                    editHint = getString(R.string.inspection_company_tips),
                    editMax = 20
                )
            )
        )
        // Each call creates a fresh flow around the default state, so nothing is shared between
        // instances.
        return MutableStateFlow(defaultState)
    }

    /**
     * The order of this list is the order of rows in the editor. It is custom content, a spacer,
     * the title, time, inspector, type, line, weather, lat/lng, altitude, address, company, remark
     * and the map control. The stored inspection items are returned as they are, while time,
     * weather and location rows are rebuilt from the state on every call.
     */
    override fun buildItemList(): ArrayList<WatermarkItemInfo> {
        // Computed once and reused as the empty-value text for both the lat/lng row and the
        // address row.
        val fallbackText = com.google.gson.internal.pgwma_2.pgwmb()
        val currentState = stateFlow.value
        // Read once because the address row uses it twice: as content, and to decide whether the
        // row is editable.
        val locationAddressText = addressText(currentState)

        return arrayListOf(

            customContentItem(currentState.customContent),
        emptyItem(),
        currentState.data.title,
        WatermarkItemInfo(
            label = getString(R.string.time),
            switchType = currentState.time.switchType,
            editable = currentState.time.editable,
            itemType = 0,
            displayContent = TimeFormatter.format(
                WatermarkTimeInfo(currentState.time.timeType, currentState.time.data, false)
            )
        ),
        currentState.data.inspector,
        currentState.data.inspectionType,
        currentState.data.inspectionWay,
        WatermarkItemInfo(
            content = pgwmk_2.pgwma(currentState),
            label = getString(R.string.weather),
            switchType = currentState.weather.switchType,
            itemType = 2
        ),
            WatermarkItemInfo(
                content = pgwmb_2.pgwmb(currentState).ifEmpty { fallbackText },
                label = getString(R.string.lat_lng),
                switchType = currentState.location.latLngSwitchType,
                itemType = 3
            ),
            WatermarkItemInfo(
                content = pgwmh_2.pgwmc(currentState).ifEmpty { getString(R.string.unknown) },
                label = getString(R.string.altitude),
                switchType = currentState.location.altitudeSwitchType,
                itemType = 4
            ),
            WatermarkItemInfo(
                content = locationAddressText.ifEmpty { fallbackText },
                switchType = currentState.location.addressSwitchType,
                editable = locationAddressText.isNotEmpty()
                        || !LocationAvailability.isAvailable(),
                itemType = 1,
                label = getString(R.string.inspection_address)
            ),
            currentState.data.company,
            currentState.data.remark, mapItem(currentState))
    }

    /**
     * Every row in dataList must be present. The four first { itemType == ... } lookups throw
     * NoSuchElementException when no item carries the code, and the named helpers such as
     * titleItem() are expected to find theirs too. Only the switch types are taken from the
     * weather and location rows. Their data stays in the state, so values typed into those rows
     * are not copied back.
     */
    override fun applyItemList(dataList: List<WatermarkItemInfo>) {
        stateFlow.update { current ->
            current.copy(
                time = dataList.toTimeWrapper(current),
                weather = current.weather.copy(
                    switchType = dataList.weatherItem().switchType
                ),
                location = current.location.copy(
                    latLngSwitchType = dataList.latLngItem().switchType,
                    altitudeSwitchType = dataList.altitudeItem().switchType,
                    addressSwitchType = dataList.addressItem().switchType,
                    data = pgwma_2.pgwma(current, current.location.data)
                ),
                mapControlInfo = MapControlInfo(dataList.mapControlItem().switchType),
                data = InspectionModel4(
                    title = dataList.titleItem(),
                    remark = dataList.remarkItem(),
                    inspector = dataList.first { it.itemType == 1003 },
                    inspectionWay = dataList.first { it.itemType == 1020 },
                    inspectionType = dataList.first { it.itemType == 1016 },
                    company = dataList.first { it.itemType == 1010 }
                )
            )
        }
        // Runs after update has committed, so the watermark lines are rebuilt from the new switch
        // types and inspection items rather than from the old state.
        updateLocationAndWeather(stateFlow.value.location.data, stateFlow.value.weather.data)
    }

    /**
     * Produces itemValues in a fixed order: inspector, type, line, weather, lat/lng, altitude,
     * address, company, remark. Inspection text rows are added only when hasContent() is true.
     * Even then, an empty content string is replaced by the item's hint string. The weather and
     * location rows are gated by the LocationVisibility checks on the current switch state, not by
     * the rows' own content.
     */
    override fun updateLocationAndWeather(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
) {
        stateFlow.update { current ->
            val adjustedLocation = com.google.gson.internal.pgwmc_2.pgwma(locationInfo)
            val fallbackText = com.google.gson.internal.pgwma_2.pgwmb()
            // Example: with only the inspector filled in and every location switch visible, the
            // list holds inspector, weather, lat/lng, altitude and address, in that order. Empty
            // lat/lng shows fallbackText, and empty altitude shows the unknown string.
            val itemValues = buildList {
                if (current.data.inspector.hasContent()) {
                    add(
                        WatermarkInfo(
                            key = getString(R.string.inspector),
                            value = current.data.inspector.content.ifEmpty { getString(R.string.inspector_tips) }
                        )
                    )
                }
                if (current.data.inspectionType.hasContent()) {
                    add(
                        WatermarkInfo(
                            key = getString(R.string.inspection_type),
                            value = current.data.inspectionType.content.ifEmpty { getString(R.string.inspection_type_tip) }
                        )
                    )
                }
                if (current.data.inspectionWay.hasContent()) {
                    add(
                        WatermarkInfo(
                            key = getString(R.string.inspection_line),
                            value = current.data.inspectionWay.content.ifEmpty { getString(R.string.inspection_line_tips) }
                        )
                    )
                }
                if (LocationVisibility.weatherVisible(current.weather)) {
                    add(
                        WatermarkInfo(
                            key = getString(R.string.weather),
                            value = info.formatWeather()
                        )
                    )
                }
                if (LocationVisibility.latLngVisible(current.location)) {
                    add(
                        WatermarkInfo(
                            key = getString(R.string.lat_lng),
                            value = adjustedLocation.formatLatLng().ifEmpty { fallbackText }
                        )
                    )
                }
                if (LocationVisibility.altitudeVisible(current.location)) {
                    add(
                        WatermarkInfo(
                            key = getString(R.string.altitude),
                            value = adjustedLocation.formatAltitude().ifEmpty { getString(R.string.unknown) }
                        )
                    )
                }
                // The address value comes from currentAddress(), not from adjustedLocation or
                // locationInfo, unlike the lat/lng and altitude rows above.
                if (LocationVisibility.addressVisible(current.location)) {
                    add(
                        WatermarkInfo(
                            key = getString(R.string.inspection_address),
                            value = currentAddress()
                        )
                    )
                }
                if (current.data.company.hasContent()) {
                    add(
                        WatermarkInfo(
                            key = getString(R.string.inspection_company),
                            value = current.data.company.content.ifEmpty { getString(R.string.inspection_company_tips) }
                        )
                    )
                }
                if (current.data.remark.hasContent()) {
                    add(
                        WatermarkInfo(
                            key = getString(R.string.remark),
                            value = current.data.remark.content.ifEmpty { getString(R.string.remark_tips) }
                        )
                    )
                }
            }
            // Keeps every other field of the state as it is. The passed weather info replaces the
            // stored weather data even when the weather row is hidden.
            current.copy(
                location = current.location.copy(data = adjustedLocation),
                itemValues = itemValues,
                weather = current.weather.copy(data = info)
            )
        }
    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument InspectionModel4 at runtime, so
     * Gson builds the typed model for data rather than a generic map. Malformed JSON makes Gson
     * throw instead of returning a default state.
     */
    override fun parseWatermarkInfo(watermarkJsonInfo: String): WatermarkUiState<InspectionModel4> {
        return GsonProvider.gson.fromJson(
            watermarkJsonInfo, object : TypeToken<WatermarkUiState<InspectionModel4>>() {}.type
        )
    }
}
