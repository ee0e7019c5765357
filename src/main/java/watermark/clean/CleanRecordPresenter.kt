/*
 * Holds and updates the state of a cleaning-record watermark, which lives in the inherited
 * `uiStateFlow`. `createMutableState` seeds the default state and `buildState` restores a saved
 * state from JSON. `editItems` turns the current state into the ordered list shown in the editor.
 * `updateItems` writes an edited list back into the state, then calls `onLocationWeatherChanged`,
 * which stores location and weather data and rebuilds `dataList`, the title/content lines drawn on
 * the watermark. Both writers retry with `compareAndSet`, so a concurrent change is rebuilt on
 * rather than overwritten.
 */
package watermark.clean

import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString3
import app.watermark.helper.WatermarkUtils
import app.watermark.helper.createCustomContentItem
import app.watermark.helper.findItemTypeFive
import app.watermark.helper.findItemTypeFour
import app.watermark.helper.findItemTypeNine
import app.watermark.helper.findItemTypeOne
import app.watermark.helper.findItemTypeSeven
import app.watermark.helper.findItemTypeThree
import app.watermark.helper.isNotHidden
import app.watermark.helper.toJsonString
import app.watermark.helper.updateTimeFromItem
import app.common.state.ValueFactory
import app.watermark.format.decrypt
import app.watermark.format.formatLocation
import app.watermark.format.formatLocationAlt
import app.watermark.format.getAltitudeDesc
import app.watermark.format.getDescription
import app.watermark.format.getLatAndLngDesc
import app.watermark.format.getLocationDesc
import app.watermark.format.locationJson
import app.watermark.format.weatherJson
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.clean.model.CleanModel2
import watermark.state.hasWeather
import watermark.state.showAltitude
import watermark.state.showLatAndLng
import watermark.state.showLocation
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Specializes the shared presenter with `CleanModel2`, whose title, cleaner, organization and
 * remark items sit beside the common time, weather, location and map state.
 */
class CleanRecordPresenter : WatermarkInfoPresenter<CleanModel2>() {
    /**
     * Rebuilt from `uiStateFlow.value` on every read, so the list reflects the state at that
     * moment, and its order is the order of the editor rows.
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        // Placeholder text shown when the formatted address or lat/lng comes back empty.
        val defaultLocationText = WatermarkUtils.getLocationStatusMessage()
        val state = uiStateFlow.value
        // Computed once because it feeds both the address content and its enabled flag.
        val address = state.formatLocationAlt()
        // The address row is enabled when an address exists or location is not available; an empty
        // address while location is available gives a disabled row showing the status text.
        // Altitude falls back to the unknown string instead of the status text. The `itemType`
        // codes set here are what `updateItems` reads the items back by, with cleaner and
        // organization matched directly on 1013 and 1010.
        return arrayListOf(
            state.customContent.createCustomContentItem(),
            WatermarkUtils.createLogoItem(),
            state.data.title,
            WatermarkItemInfo(
                title = getString3(R.string.time),
                switchType = state.time.switchType,
                enabled = state.time.editable,
                itemType = 0,
                extraData = WatermarkTimeInfo(state.time.timeType, state.time.data, false).toJsonString()
            ),
            state.data.cleaner,
            WatermarkItemInfo(
                title = getString3(R.string.weather),
                content = state.weatherJson(),
                switchType = state.weather.switchType,
                itemType = 2
            ),
            WatermarkItemInfo(
                title = getString3(R.string.address),
                content = address.ifEmpty { defaultLocationText },
                switchType = state.location.addressSwitchType,
                itemType = 1,
                enabled = address.isNotEmpty() || !LocationAvailability.isAvailable()
            ),
            WatermarkItemInfo(
                title = getString3(R.string.lat_lng),
                content = state.formatLocation().ifEmpty { defaultLocationText },
                switchType = state.location.latLngSwitchType,
                itemType = 3,
            ),
            WatermarkItemInfo(
                title = getString3(R.string.altitude),
                content = state.locationJson().ifEmpty { getString3(R.string.unknown) },
                switchType = state.location.altitudeSwitchType,
                itemType = 4,
            ),
            state.data.organization,
            state.data.remark,
            WatermarkUtils.createMapItem(state.map.switchType),
        )
    }

    /**
     * The default state has the lat/lng and altitude switches at 1 and the title prefilled with
     * the clean-records text at switch 2. Title input is capped at 4 characters, cleaner at 10 and
     * organization at 20.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<CleanModel2>> {
        return ValueFactory.wrapValue(
            WatermarkUiState(
                location = WatermarkLocationInfoWrapper(
                    latLngSwitchType = 1,
                    altitudeSwitchType = 1,
                ),

                data = CleanModel2(
                    title = WatermarkItemInfo(
                        content = getString3(R.string.clean_records),
                        switchType = 2,
                        enabled = true,
                        itemType = 7,
                        title = getString3(R.string.title),
                        hintText = getString3(R.string.input_title_hint),
                        maxLength = 4
                    ),
                    remark = WatermarkItemInfo(
                        switchType = 1,
                        enabled = true,
                        title = getString3(R.string.remark),
                        hintText = getString3(R.string.input_remark_hint),
                        itemType = 5
                    ),
                    cleaner = WatermarkItemInfo(
                        switchType = 1,
                        enabled = true,
                        title = getString3(R.string.clean_worker),
                        hintText = getString3(R.string.clean_worker_tips),
                        itemType = 1013,
                        maxLength = 10
                    ),
                    organization = WatermarkItemInfo(
                        switchType = 1,
                        enabled = true,
                        title = getString3(R.string.organization_name),
                        hintText = getString3(R.string.organization_name_tip),
                        itemType = 1010,
                        maxLength = 20
                    ),
                )
            )
        )
    }

    /**
     * Restores a state serialized earlier; the type token keeps the `CleanModel2` type argument,
     * which a plain class literal would lose to erasure.
     */
    override fun buildState(json: String): WatermarkUiState<CleanModel2> {
        val typeToken = CleanStateTypeToken().type
        return GsonProvider.gson.fromJson(json, typeToken)
    }

    /**
     * `dataList` must hold items with `itemType` 1013 and 1010, since `first` throws
     * `NoSuchElementException` when none matches.
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        val stateFlow = uiStateFlow
        // Rebuild from the latest state until the swap succeeds without a concurrent change
        while (true) {
            // Every attempt reads a fresh snapshot, so time and weather are derived from the same
            // value that `compareAndSet` later checks against.
            val current = stateFlow.value
            val timeInfo = dataList.updateTimeFromItem(current)
            val weatherInfo = dataList.copyWeatherWithSwitch(current.weather)
            // Only the three switch types change; the stored location data is carried over
            // unchanged.
            val locationInfo = current.location.copy(
                addressSwitchType = dataList.findItemTypeOne().switchType,
                latLngSwitchType = dataList.findItemTypeThree().switchType,
                altitudeSwitchType = dataList.findItemTypeFour().switchType,
                data = current.location.data,
            )
            // The map state is replaced by a new one holding only the edited switch type.
            val camera6Info = MapControlInfo(
                switchType = dataList.findItemTypeNine().switchType
            )
            // The whole model is replaced by the edited items rather than merged field by field.
            val cleanModel = CleanModel2(
                title = dataList.findItemTypeSeven(),
                organization = dataList.first { it.itemType == 1010 },
                remark = dataList.findItemTypeFive(),
                cleaner = dataList.first { it.itemType == 1013 },
            )
            val updated = current.copy(
                time = timeInfo,
                weather = weatherInfo,
                location = locationInfo,
                map = camera6Info,
                data = cleanModel
            )
            // `compareAndSet` compares with `equals`; if another writer changed the value since it
            // was read, the loop rebuilds from the new value.
            if (stateFlow.compareAndSet(current, updated)) {
                break
            }
        }

        // Re-runs the rendering pass with the stored location and weather data, so the watermark
        // lines follow the switches just written.
        onLocationWeatherChanged(uiStateFlow.value.location.data, uiStateFlow.value.weather.data)
    }

    /**
     * Stores new location and weather data and rebuilds `dataList` from the current visibility
     * settings. The lines are built in the order cleaner, weather, address, lat/lng, altitude,
     * remark, and each line is added only when its check passes.
     */
    override fun onLocationWeatherChanged(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        val stateFlow = uiStateFlow
        // Rebuild from the latest state until the swap succeeds without a concurrent change
        while (true) {
            val current = stateFlow.value
            // Decrypted inside the loop, so a retry decrypts again; the decrypted value is what
            // gets stored.
            val locationData = locationInfo.decrypt()

            val defaultLocationText = WatermarkUtils.getLocationStatusMessage()

            // Title, organization, time and map never appear in this list, even when they are
            // visible in the editor.
            val waterMarkList = buildList<WatermarkInfo> {
                //清洁人员
                if (current.data.cleaner.isNotHidden()) {
                    val workerTitle = getString3(R.string.clean_worker)
                    add(
                        WatermarkInfo(
                            title = workerTitle,
                            content = run {
                                // An empty cleaner name renders the hint text; for example, a
                                // blank entry shows the `clean_worker_tips` string on the
                                // watermark.
                                current.data.cleaner.content
                                    .ifEmpty { getString3(R.string.clean_worker_tips) }
                            }
                        )
                    )
                }

                //天气
                if (current.weather.hasWeather()) {
                    val weatherTitle = getString3(R.string.weather)
                    add(
                        WatermarkInfo(
                            title = weatherTitle,
                            content = info.getDescription()
                        )
                    )
                }
                //地址
                if (current.location.showLocation()) {
                    // Uses the same status-message fallback as the editor's address row.
                    val addressTitle = getString3(R.string.address)
                    add(
                        WatermarkInfo(
                            title = addressTitle,
                            content = locationData.getLocationDesc().ifEmpty { defaultLocationText }
                        )
                    )
                }
                //经纬度
                if (current.location.showLatAndLng()) {
                    val latLngTitle = getString3(R.string.lat_lng)
                    add(
                        WatermarkInfo(
                            title = latLngTitle,
                            content = locationData.getLatAndLngDesc().ifEmpty { defaultLocationText }
                        )
                    )
                }
                //海拔
                if (current.location.showAltitude()) {
                    // Altitude falls back to the unknown string, matching the editor row.
                    val latLngTitle = getString3(R.string.altitude)
                    add(
                        WatermarkInfo(
                            title = latLngTitle,
                            content = locationData.getAltitudeDesc().ifEmpty { getString3(R.string.unknown) }
                        )
                    )
                }

                //备注
                if (current.data.remark.isNotHidden()) {
                    val remarkTitle = getString3(R.string.remark)
                    add(
                        WatermarkInfo(
                            title = remarkTitle,
                            content = run {
                                // An empty remark renders `remark_tips`, which is a different
                                // string from the `input_remark_hint` used in the editor.
                                current.data.remark.content
                                    .ifEmpty { getString3(R.string.remark_tips) }
                            }
                        )
                    )
                }
            }

            // Only location data, weather data and `dataList` change; the switches and the model
            // come from the snapshot that was read.
            val updated = current.copy(
                location = current.location.copy(
                    data = locationData
                ),
                weather = current.weather.copy(
                    data = info,
                ),
                dataList = waterMarkList
            )
            // Returns on success; on a lost race, the list is rebuilt from the newer snapshot.
            if (stateFlow.compareAndSet(current, updated)) {
                return
            }
        }
    }

}
