/*
 * Keeps the observable state for an inspection-style watermark and moves it between three shapes:
 * the editable item list shown to the user, the typed `InspectionModel4` state, and the list of
 * title/content rows that is drawn. `createMutableState` seeds six user-editable fields.
 * `editItems` flattens the current state into an ordered item list. `updateItems` reads an edited
 * list back by `itemType` and then calls `applyLocationAndWeather`, which rebuilds the drawn rows
 * from the state it has just stored. `buildState` restores a saved state from JSON.
 */
package app.watermark.inspection

import app.watermark.helper.WatermarkUtils


import app.watermark.format.formatLocation
import app.watermark.format.formatLocationAlt
import app.watermark.format.locationJson
import app.watermark.format.weatherJson
import watermark.state.hasWeather
import watermark.state.showAltitude
import watermark.state.showLatAndLng
import watermark.state.showLocation

import app.watermark.format.decrypt
import app.watermark.format.getLocationDesc
import app.watermark.format.getAltitudeDesc
import app.watermark.format.getDescription
import app.watermark.format.getLatAndLngDesc

import com.google.gson.reflect.TypeToken
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString3
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.inspection.model.InspectionModel4
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Connects `InspectionModel4` to the shared refresher contract; all reads and writes go through
 * the inherited `uiStateFlow`.
 */
class InspectionModel4Presenter :
    BaseWatermarkRefresher<InspectionModel4>() {

    /**
     * Each field's `itemType` is the key that `updateItems` later uses to find it again. `title`
     * (7) and `remark` (5) are found through `WatermarkUtils` helpers, and 1003, 1016, 1010 and
     * 1020 are found by direct matching. Changing any of these numbers here without changing the
     * lookups breaks the round trip.
     */
    override fun createMutableState():
            MutableStateFlow<WatermarkUiState<InspectionModel4>> {

        return MutableStateFlow(
            WatermarkUiState(
                data = InspectionModel4(
                    title = WatermarkItemInfo(
                        content = R.string.transmission_line_inspection.getString3(),
                        switchType = 2,
                        editable = true,
                        itemType = 7,
                        maxInput = 8,
                        contentPrefix = R.string.title.getString3(),
                        hint = R.string.input_title_hint.getString3()
                    ),
                    inspector = WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        contentPrefix = R.string.inspector.getString3(),
                        hint = R.string.inspector_tips.getString3(),
                        itemType = 1003,
                        maxInput = 10,
                    ),

                    remark = WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        contentPrefix = R.string.remark.getString3(),
                        hint = R.string.input_remark_hint.getString3(),
                        itemType = 5
                    ),
                    inspectionType = WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        contentPrefix = R.string.inspection_type.getString3(),
                        hint = R.string.inspection_type_tip.getString3(),
                        itemType = 1016,
                        maxInput = 20,
                    ),
                    company = WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        contentPrefix = R.string.inspection_company.getString3(),
                        hint = R.string.inspection_company_tips.getString3(),
                        itemType = 1010,
                        maxInput = 20,
                    ),

                    inspectionWay = WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        contentPrefix = R.string.inspection_line.getString3(),
                        hint = R.string.inspection_line_tips.getString3(),
                        itemType = 1020,
                        maxInput = 20,
                    )
                )
            )
        )
    }


    /**
     * Builds a new list on every access from the current state value, so edits to the returned
     * list do not touch the state until they are passed to `updateItems`. Time (0), weather (2),
     * lat/lng (3), altitude (4) and address (1) are built fresh here, while the six model fields
     * are returned as stored.
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        // The status message is computed once and used as the fallback text for both the lat/lng
        // item and the address item.
        val address = WatermarkUtils.getLocationStatusMessage()
        val item = uiStateFlow.value
        // This is kept in a local because it decides both the address item's content and whether
        // that item is editable.
        val addressAlt = item.formatLocationAlt()
        return arrayListOf(
            WatermarkUtils.createCustomContentItem(item.customContent),
            WatermarkUtils.createLogoItem(),
            item.data.title,
            WatermarkItemInfo(
                contentPrefix = R.string.time.getString3(),
                switchType =  item.time.switchType,
                editable = item.time.editable,
                itemType = 0,
                extra = GsonProvider.gson.toJson(
                    WatermarkTimeInfo(
                        timeType = item.time.timeType,
                        time = item.time.data,
                        enableFormat = false
                    )
                )
            ),
            item.data.inspector,
            item.data.inspectionType,
            item.data.inspectionWay,
            WatermarkItemInfo(
                content = item.weatherJson(),
                contentPrefix = R.string.weather.getString3(),
                switchType = item.weather.switchType,
                itemType = 2
            ),
            WatermarkItemInfo(
                content = item.formatLocation().takeIf { it.isNotEmpty() }
                    ?: address,
                contentPrefix = R.string.lat_lng.getString3(),
                switchType = item.location.latLngSwitchType,
                itemType = 3
            ),
            WatermarkItemInfo(
                content = item.locationJson().takeIf { it.isNotEmpty() } ?: R.string.unknown.getString3(),
                contentPrefix = R.string.altitude.getString3(),
                switchType = item.location.altitudeSwitchType,
                itemType = 4
            ),
            WatermarkItemInfo(
                content = addressAlt.takeIf { it.isNotEmpty() }
                    ?: address,
                contentPrefix = R.string.inspection_address.getString3(),
                switchType = item.location.addressSwitchType,
                editable = addressAlt.isNotEmpty() || !LocationAvailability.isLocationAvailable(),
                itemType = 1
            ),
            item.data.company,
            item.data.remark,
            WatermarkUtils.createMapItem(item.map.switchType)
        )
    }

    /**
     * This expects the list produced by `editItems`, possibly edited. Kotlin's `first` throws
     * `NoSuchElementException` if no item has itemType 1003, 1020, 1016 or 1010, so the list must
     * keep one of each. When there are duplicates, the earliest one wins.
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        // `MutableStateFlow.update` may run this lambda more than once if another writer changes
        // the value at the same moment. The lambda only builds copies from `it` and the list, so
        // running it again is harmless.
        uiStateFlow.update {
            val timeItem =
                WatermarkUtils.updateTimeFromItem(dataList, it)

            val weatherItem =
                it.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(dataList).switchType)


            // Only the three visibility switches come from the edited list; the stored location
            // data is carried over unchanged.
            val locationItem = it.location.copy(
                data = it.location.data,
                addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType,
                altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType,
                latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType
            )
            // The map control is rebuilt from the switch state of the item the helper finds, and
            // no other map fields are kept.
            val mapInfo = MapControlInfo(switchType = WatermarkUtils.findItemTypeNine(dataList).switchType
            )
            it.copy(
                time = timeItem,
                weather = weatherItem,
                location = locationItem,
                map = mapInfo,
                data = InspectionModel4(
                    title = WatermarkUtils.findItemTypeSeven(dataList),
                    remark = WatermarkUtils.findItemTypeFive(dataList),
                    inspector = dataList.first { info -> info.itemType == 1003 },
                    inspectionWay = dataList.first { info -> info.itemType == 1020 },
                    inspectionType = dataList.first { info -> info.itemType == 1016 },
                    company = dataList.first { info -> info.itemType == 1010 }
                ),
            )
        }

        // This runs after the update so that it reads the state just written. It passes the stored
        // location and weather back in to regenerate the drawn rows under the new visibility
        // switches and field text.
        with(uiStateFlow) {
            with(value) {
                applyLocationAndWeather(
                    locationInfo = location.data,
                    info = weather.data,
                )
            }
        }
    }

    /**
     * A concrete `TypeToken` subclass keeps the full generic type at runtime. Without it, Gson
     * would not know to build `InspectionModel4` for the nested data.
     */
    class InspectionStateType :
        TypeToken<WatermarkUiState<InspectionModel4>>()

    /**
     * Parses a saved state using the generic type captured above; any parse failure from Gson
     * passes straight to the caller.
     */
    override fun buildState(json: String): WatermarkUiState<InspectionModel4> {
        return GsonProvider.gson.fromJson(json, InspectionStateType().type)
    }

    /**
     * Decrypts the incoming location, builds the ordered rows for every visible field, and stores
     * the decrypted location, the new weather and the rows together in one state update. Title and
     * time are not among these rows.
     */
    override fun applyLocationAndWeather(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        uiStateFlow.update { value ->
            val locationData = locationInfo.decrypt()
            val item = locationData
            // Used when the lat/lng or address text comes out empty.
            val address = WatermarkUtils.getLocationStatusMessage()
            // The order of the `add` calls is the order in which rows are drawn: inspector, type,
            // line, weather, lat/lng, altitude, address, company, remark. This differs from the
            // order in `editItems`.
            val infoList = buildList<WatermarkInfo> {
                // Each user field follows the same rule. It is skipped when `isNotHidden` rejects
                // it, and when its text is empty the hint text is shown instead, so a visible
                // field never draws an empty row.
                if (WatermarkUtils.isNotHidden(value.data.inspector)) {
                    add(
                        WatermarkInfo(
                            title = R.string.inspector.getString3(),
                            content = value.data.inspector.content.ifEmpty { R.string.inspector_tips.getString3() }
                        )
                    )
                }

                if (WatermarkUtils.isNotHidden(value.data.inspectionType)) {
                    add(
                        WatermarkInfo(
                            title = R.string.inspection_type.getString3(),
                            content = value.data.inspectionType.content.ifEmpty { R.string.inspection_type_tip.getString3() }
                        )
                    )
                }

                if (WatermarkUtils.isNotHidden(value.data.inspectionWay)) {
                    add(
                        WatermarkInfo(
                            title = R.string.inspection_line.getString3(),
                            content = value.data.inspectionWay.content.ifEmpty { R.string.inspection_line_tips.getString3() }
                        )
                    )
                }

                // The visibility check uses the stored weather state, but the text comes from the
                // `info` argument, which is the value stored below.
                if (value.weather.hasWeather()) {
                    add(
                        WatermarkInfo(
                            title = R.string.weather.getString3(),
                            content = info.getDescription()
                        )
                    )
                }

                if (value.location.showLatAndLng()) {
                    add(
                        WatermarkInfo(
                            title = R.string.lat_lng.getString3(),
                            content = item.getLatAndLngDesc()
                                .takeIf { addr -> addr.isNotEmpty() } ?: address
                        )
                    )
                }

                // When the altitude description is empty, the generic unknown string is used, not
                // the status message.
                if (value.location.showAltitude()) {
                    add(
                        WatermarkInfo(
                            title = R.string.altitude.getString3(),
                            content = item.getAltitudeDesc()
                                .takeIf { addr -> addr.isNotEmpty() }
                                ?: R.string.unknown.getString3()
                        )
                    )
                }

                // This uses the same fallback as lat/lng, written with `ifEmpty` instead of
                // `takeIf`.
                if (value.location.showLocation()) {
                    add(
                        WatermarkInfo(
                            title = R.string.inspection_address.getString3(),
                            content = item.getLocationDesc().ifEmpty { address }
                        )
                    )
                }

                if (WatermarkUtils.isNotHidden(value.data.company)) {
                    add(
                        WatermarkInfo(
                            title = R.string.inspection_company.getString3(),
                            content = value.data.company.content.ifEmpty { R.string.inspection_company_tips.getString3() }
                        )
                    )
                }

                if (WatermarkUtils.isNotHidden(value.data.remark)) {
                    add(
                        WatermarkInfo(
                            title = R.string.remark.getString3(),
                            content = value.data.remark.content.ifEmpty { R.string.remark_tips.getString3() }
                        )
                    )
                }

            }

            // The location is replaced with its decrypted copy. Its switch values, and those of
            // the weather, are kept from the current state.
            value.copy(
                location = value.location.copy(
                    data = locationData,
                ),
                dataList = infoList,
                weather = value.weather.copy(
                    data = info,

                    ),
            )
        }
    }
}
