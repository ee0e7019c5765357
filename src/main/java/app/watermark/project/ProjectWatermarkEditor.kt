/*
 * Keeps the editable state of a project-record watermark in a state flow and turns it into two
 * lists: edit items for the editor, and rendered label/content rows. editItems reads the current
 * state to build the editor list. updateItems takes the edited list back into the state and then
 * calls updateLocationAndWeather, which rebuilds the rendered rows from the visible fields and
 * stores the converted location and the weather. buildState restores a saved state from JSON.
 * Every change goes through _watermarkUiState.update, so each step replaces the whole state value
 * rather than changing it in place.
 */
package app.watermark.project

import com.google.gson.reflect.TypeToken
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString
import app.watermark.helper.WatermarkUtils
import app.watermark.helper.checkAndLock
import app.watermark.helper.createCustomContentItem
import app.watermark.helper.createLogoItem
import app.watermark.helper.findItemTypeFive
import app.watermark.helper.findItemTypeFour
import app.watermark.helper.findItemTypeNine
import app.watermark.helper.findItemTypeOne
import app.watermark.helper.findItemTypeSeven
import app.watermark.helper.findItemTypeThree
import app.watermark.helper.isNotHidden
import app.watermark.helper.updateTimeFromItem
import collection.WatermarkInfoList
import app.watermark.visibility.formatTime
import app.watermark.visibility.isAddressVisible
import app.watermark.visibility.isAltitudeVisible
import app.watermark.visibility.isLatLngVisible
import app.watermark.visibility.isTimeVisible
import app.watermark.visibility.isWeatherVisible
import app.watermark.format.decrypt
import app.watermark.format.formatLocation
import app.watermark.format.formatLocationAlt
import app.watermark.format.getAltitudeDesc
import app.watermark.format.getDescription
import app.watermark.format.getLatAndLngDesc
import app.watermark.format.getLocationDesc
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.project.model.ProjectModel4
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.watermark.format.locationJson
import app.watermark.format.weatherJson

/**
 * Specialises LocationWeatherUpdater for ProjectModel4, whose fields are title, project manager,
 * monitor manager, project content and remark.
 */
class ProjectWatermarkEditor : LocationWeatherUpdater<ProjectModel4>() {
    /**
     * Builds a new list on every read, always in this order: custom content, logo, title, the two
     * managers, content, time, weather, address, lat/lng, altitude, remark, map. updateItems finds
     * the three project fields by item types 1011, 1009 and 1012, so those items must keep those
     * types when they come back.
     */
    override val editItems: ArrayList<WatermarkItemInfo>
        get() {
            // Status text that replaces the address and lat/lng texts when they are empty.
            val emptyTip = WatermarkUtils.getLocationStatusMessage()
            val wrapper = _watermarkUiState.value
            // Computed once because the address item uses it for both its content and its isEnable
            // flag.
            val address = wrapper.formatLocationAlt()

            // The address item is disabled only when location permission is granted but no address
            // text exists. With an empty address and no permission it stays enabled, with emptyTip
            // as its content. The time item sends its time type and data as JSON in extra, not in
            // content.
            return arrayListOf(
                createCustomContentItem(wrapper.customContent),
                createLogoItem(),
                wrapper.data.title,
                wrapper.data.projectManager,
                wrapper.data.monitorManger,
                wrapper.data.projectContent,
                WatermarkItemInfo(
                    switchType = wrapper.time.switchType,
                    isEnable = wrapper.time.editable,
                    itemType = 0,
                    placeholder = getString(R.string.time),
                    extra =
                        GsonProvider.gson.toJson(
                            WatermarkTimeInfo(
                                wrapper.time.timeType,
                                wrapper.time.data,
                            ),
                        ),
                ),
                WatermarkItemInfo(
                    switchType = wrapper.weather.switchType,
                    itemType = 2,
                    placeholder = getString(R.string.weather),
                    content = wrapper.weatherJson(),
                ),
                WatermarkItemInfo(
                    switchType = wrapper.location.addressSwitchType,
                    itemType = 1,
                    placeholder = getString(R.string.address),
                    content = address.ifEmpty { emptyTip },
                    isEnable = address.isNotEmpty() || !LocationAvailability.hasLocationPermission(),
                ),
                WatermarkItemInfo(
                    switchType = wrapper.location.latLngSwitchType,
                    itemType = 3,
                    placeholder = getString(R.string.lat_lng),
                    content = wrapper.formatLocation().ifEmpty { emptyTip },
                ),
                WatermarkItemInfo(
                    switchType = wrapper.location.altitudeSwitchType,
                    itemType = 4,
                    placeholder = getString(R.string.altitude),
                    content = wrapper.locationJson().ifEmpty { getString(R.string.unknown) },
                ),
                wrapper.data.remark,
                WatermarkUtils.createMapItem(wrapper.map.switchType),
            )
        }

    /**
     * Starting state for a new project watermark. The title starts with the project_records text,
     * switch type 2 and item type 7. The manager and content fields start with switch type 1 and
     * item types 1011, 1012 and 1009, with line limits 10, 10 and 30. The remark sets no line
     * limit. Location, weather, time and map come from WatermarkUiState's defaults.
     */
    override fun createMutableState() =
        MutableStateFlow(
            WatermarkUiState(
                data =
                    ProjectModel4(
                        title =
                            WatermarkItemInfo(
                                content = getString(R.string.project_records),
                                switchType = 2,
                                isEnable = true,
                                itemType = 7,
                                placeholder = getString(R.string.title),
                                hint = getString(R.string.input_title_hint),
                                textMaxLine = 4,
                            ),
                        projectManager =
                            WatermarkItemInfo(
                                switchType = 1,
                                isEnable = true,
                                itemType = 1011,
                                placeholder = getString(R.string.construction_manager),
                                hint = getString(R.string.construction_manager_tip),
                                textMaxLine = 10,
                            ),
                        monitorManger =
                            WatermarkItemInfo(
                                switchType = 1,
                                isEnable = true,
                                itemType = 1012,
                                placeholder = getString(R.string.monitor_manager),
                                hint = getString(R.string.monitor_manager_tip),
                                textMaxLine = 10,
                            ),
                        projectContent =
                            WatermarkItemInfo(
                                switchType = 1,
                                isEnable = true,
                                itemType = 1009,
                                placeholder = getString(R.string.construction_content),
                                hint = getString(R.string.construction_content_tips),
                                textMaxLine = 30,
                            ),
                        remark =
                            WatermarkItemInfo(
                                switchType = 1,
                                isEnable = true,
                                itemType = 5,
                                placeholder = getString(R.string.remark),
                                hint = getString(R.string.input_remark_hint),
                            ),
                    ),
            ),
        )

    /**
     * Gson needs ProjectStateTypeToken's type here, because the type argument ProjectModel4 would
     * be lost through erasure with a plain class literal.
     */
    override fun buildState(json: String): WatermarkUiState<ProjectModel4> =
        GsonProvider.gson.fromJson(json, ProjectStateTypeToken().type)

    /**
     * Copies the editor's switch types and field items back into the state, then refreshes the
     * rendered rows. Location and weather data are not taken from dataList. They are kept from the
     * state and passed on unchanged.
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        _watermarkUiState.update { wrapper ->
            val updatedTime = dataList.updateTimeFromItem(wrapper)
            // Only the switch type of the weather item is taken; the stored weather data stays as
            // it was.
            val updatedWeather = wrapper.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(dataList).switchType)

            // The location data is carried over as it is, so only the three switch types change in
            // this copy.
            val address = wrapper.location.data
            // The map control is rebuilt from the switch type of the found item alone. Any other
            // MapControlInfo values fall back to that constructor's defaults.
            wrapper.copy(
                location =
                    wrapper.location.copy(
                        data = address,
                        addressSwitchType = dataList.findItemTypeOne().switchType,
                        latLngSwitchType = dataList.findItemTypeThree().switchType,
                        altitudeSwitchType = dataList.findItemTypeFour().switchType,
                    ),
                weather = updatedWeather,
                time = updatedTime,
                map = MapControlInfo(dataList.findItemTypeNine().switchType),
                data =
                    ProjectModel4(
                        title = dataList.findItemTypeSeven(),
                        projectManager =
                            dataList.first {
                                // first throws NoSuchElementException if dataList has no item with
                                // this type. The list passed in must therefore contain all three
                                // project items that editItems produces.
                                it.itemType ==
                                    1011
                            },
                        projectContent =
                            dataList.first {
                                it.itemType ==
                                    1009
                            },
                        monitorManger = dataList.first { it.itemType == 1012 },
                        remark = dataList.findItemTypeFive(),
                    ),
            )
        }
        // Runs after the update so the rows are built with the new visibility flags. It reads the
        // location and weather data already held in the state.
        updateLocationAndWeather(
            _watermarkUiState.value.location.data,
            _watermarkUiState.value.weather.data,
        )
    }

    /**
     * Rebuilds the rendered rows from scratch in a fixed order: project manager, monitor manager,
     * project content, time, weather, address, lat/lng, altitude, remark. A row is added only when
     * its field is visible. Neither the title nor the map produces a row here. An empty text falls
     * back to a hint. For example, a visible project manager with empty content shows the
     * construction_manager_tip text.
     */
    override fun updateLocationAndWeather(
        info: WatermarkLocationInfo,
        weatherInfo: WeatherInfo,
    ) {
        _watermarkUiState.update { wrapper ->
            // Address, lat/lng and altitude texts below are read from the converted location
            val newLocation = info.decrypt()
            // Used as the fallback for the address and lat/lng rows only. Altitude falls back to
            // the unknown string instead, as it does in editItems.
            val emptyStatusTip = WatermarkUtils.getLocationStatusMessage()
            // A new list on every call, so fields that were hidden since the last call simply drop
            // out.
            val remark = WatermarkInfoList<WatermarkInfo>()
            // The three project fields and the remark use isNotHidden on their item. Time, weather
            // and location use their own visibility properties.
            if (wrapper.data.projectManager.isNotHidden()) {
                remark.add(
                    WatermarkInfo(
                        placeholder = getString(R.string.construction_manager),
                        content = wrapper.data.projectManager.content.ifEmpty { getString(R.string.construction_manager_tip) },
                    ),
                )
            }
            if (wrapper.data.monitorManger.isNotHidden()) {
                remark.add(
                    WatermarkInfo(
                        placeholder = getString(R.string.monitor_manager),
                        content = wrapper.data.monitorManger.content.ifEmpty { getString(R.string.monitor_manager_tip) },
                    ),
                )
            }

            if (wrapper.data.projectContent.isNotHidden()) {
                remark.add(
                    WatermarkInfo(
                        placeholder = getString(R.string.construction_content),
                        content = wrapper.data.projectContent.content.ifEmpty { getString(R.string.construction_content_tips) },
                    ),
                )
            }
            // The time text comes from the state's stored time, not from any argument.
            if (wrapper.time.isTimeVisible) {
                remark.add(
                    WatermarkInfo(
                        placeholder = getString(R.string.time),
                        content = wrapper.time.formatTime(),
                    ),
                )
            }

            // Uses the weatherInfo argument instead of the state's weather data. That argument is
            // then stored in the state in the copy at the end.
            if (wrapper.weather.isWeatherVisible) {
                remark.add(
                    WatermarkInfo(
                        placeholder = getString(R.string.weather),
                        content = weatherInfo.getDescription(),
                    ),
                )
            }

            // The address, lat/lng and altitude rows all read newLocation, so they match the
            // location stored below.
            if (wrapper.location.isAddressVisible) {
                remark.add(
                    WatermarkInfo(
                        placeholder = getString(R.string.address),
                        content = newLocation.getLocationDesc().ifEmpty { emptyStatusTip },
                    ),
                )
            }
            if (wrapper.location.isLatLngVisible) {
                remark.add(
                    WatermarkInfo(
                        placeholder = getString(R.string.lat_lng),
                        content = newLocation.getLatAndLngDesc().ifEmpty { emptyStatusTip },
                    ),
                )
            }

            // Altitude uses the unknown string when its text is empty, in line with the altitude
            // item in editItems.
            if (wrapper.location.isAltitudeVisible) {
                remark.add(
                    WatermarkInfo(
                        placeholder = getString(R.string.altitude),
                        content = newLocation.getAltitudeDesc().ifEmpty { getString(R.string.unknown) },
                    ),
                )
            }

            // The remark is always the last row; its empty fallback is remark_tips, not the input
            // hint used in the editor.
            if (wrapper.data.remark.isNotHidden()) {
                remark.add(
                    WatermarkInfo(
                        placeholder = getString(R.string.remark),
                        content = wrapper.data.remark.content.ifEmpty { getString(R.string.remark_tips) },
                    ),
                )
            }
            // Runs after every row has been added and before the list is stored in the state.
            remark.checkAndLock()
            // Only the location data, the rendered rows and the weather data change here. Switch
            // types, time, map and the project fields keep their current values.
            wrapper.copy(
                location = wrapper.location.copy(data = newLocation),
                dataList = remark,
                weather = wrapper.weather.copy(data = weatherInfo),
            )
        }
    }

    // Carries the generic state type for Gson deserialization
    class ProjectStateTypeToken : TypeToken<WatermarkUiState<ProjectModel4>>()
}
