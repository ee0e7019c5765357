/*
 * Keeps the state of a cleaning watermark with title, work content and remark fields in a state
 * flow, converting between edit rows and display lines. editItems flattens the current state into
 * WatermarkItemInfo rows. updateItems rebuilds the state from those rows by item type and then
 * calls onLocationWeatherChanged. That method decrypts the location, stores it with the weather
 * and rebuilds dataList. Unlike the CleanModel3 presenter, the display list has no time line, and
 * the time row turns formatting off. buildState restores a saved JSON state through
 * CleanModel4StateType, and createMutableState gives the defaults, including weather switch type
 * 1.
 */
package watermark.clean

import app.common.state.ValueFactory
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getResString
import app.watermark.helper.WatermarkUtils
import app.watermark.helper.WatermarkUtils.Companion.createCustomContentItem
import app.watermark.helper.WatermarkUtils.Companion.createLogoItem
import app.watermark.helper.findItemTypeFive
import app.watermark.helper.findItemTypeFour
import app.watermark.helper.findItemTypeNine
import app.watermark.helper.findItemTypeOne
import app.watermark.helper.findItemTypeSeven
import app.watermark.helper.findItemTypeThree
import app.watermark.helper.WatermarkUtils.Companion.getLocationStatusMessage
import app.watermark.helper.isNotHidden
import app.watermark.helper.updateTimeFromItem
import app.watermark.state.isAddressShow
import app.watermark.state.isAltitudeShow
import app.watermark.state.isWeatherShow
import app.watermark.state.lngLatShow
import com.google.gson.Gson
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
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.clean.model.CleanModel4
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.lang.reflect.Type

class CleanModel4Presenter : WatermarkPresenter<CleanModel4>() {

    /**
     * A new list is built on each read, from the state value at that moment.
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        // Fallback text for the address and lat/lng rows when their formatted value is empty.
        val none = getLocationStatusMessage()
        val current = getStateFlow().value
        // Computed once because it sets both the address row's content and its editable flag.
        val addressText = current.formatLocationAlt()

        // Row order is custom content, logo, title, time, clean content, address, weather,
        // lat/lng, altitude, remark, then the row from currentWatermarkItem. The time row's extra
        // JSON sets enableFormat to false. The address row is editable only when an address exists
        // or location is unavailable. For example, an empty address with location available gives
        // the fallback text and editable false.
        return arrayListOf(
            createCustomContentItem(current.customContent),
            createLogoItem(),
            current.data.title,
            WatermarkItemInfo(
                itemType = 0,
                switchType = current.time.switchType,
                title = getResString(R.string.time),
                editable = current.time.editable,
                extra = GsonProvider.gson.toJson(
                    WatermarkTimeInfo(
                        timeType = current.time.timeType,
                        time = current.time.data,
                        enableFormat = false,
                    )
                ),
            ),
            current.data.cleanContent,
            WatermarkItemInfo(
                itemType = 1,
                switchType = current.location.addressSwitchType,
                title = getResString(R.string.address),
                content = addressText.ifEmpty { none },
                editable = addressText.isNotEmpty() || !LocationAvailability.isLocationAvailable(),
            ),
            WatermarkItemInfo(
                itemType = 2,
                switchType = current.weather.switchType,
                title = getResString(R.string.weather),
                content = current.weatherJson(),
            ),
            WatermarkItemInfo(
                itemType = 3,
                switchType = current.location.latLngSwitchType,
                title = getResString(R.string.lat_lng),
                content = current.formatLocation().ifEmpty { none },
            ),
            WatermarkItemInfo(
                itemType = 4,
                switchType = current.location.altitudeSwitchType,
                title = getResString(R.string.altitude),
                content = current.locationJson().ifEmpty {
                    // Altitude falls back to the unknown string rather than the location status
                    // message.
                    getResString(R.string.unknown)
                },
            ),
            current.data.remark,
            currentWatermarkItem(current)
        )
    }

    /**
     * Defaults: weather, lat/lng and altitude start at switch type 1. The title starts at 2 with
     * the daily cleaning text and a 6 character limit. Remark and clean content each allow 30
     * characters, and the clean content row is labelled and hinted as work content.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<CleanModel4>> {
        return ValueFactory.wrapValue(
            WatermarkUiState(
                location = WatermarkLocationInfoWrapper(
                    latLngSwitchType = 1,
                    altitudeSwitchType = 1,
                ),
                weather = WeatherInfoWrapper(switchType = 1),
                data = CleanModel4(
                    title = WatermarkItemInfo(
                        itemType = 7,
                        switchType = 2,
                        title = getResString(R.string.title),
                        content = getResString(R.string.daily_cleaning),
                        editable = true,
                        hint = getResString(R.string.input_title_hint),
                        maxLength = 6,
                    ),
                    remark = WatermarkItemInfo(
                        itemType = 5,
                        title = getResString(R.string.question_remark),
                        editable = true,
                        hint = getResString(R.string.question_remark_tip),
                        maxLength = 30,
                    ),
                    cleanContent = WatermarkItemInfo(
                        itemType = 1015,
                        title = getResString(R.string.work_content),
                        editable = true,
                        maxLength = 30,
                        hint = getResString(R.string.work_content_tips),
                    ),
                ),
            )
        )
    }

    /**
     * Gson needs the TypeToken subclass to keep the generic argument CleanModel4, which erasure
     * would otherwise drop. Malformed JSON makes fromJson throw.
     */
    override fun buildState(s: String): WatermarkUiState<CleanModel4> {
        val gson: Gson = GsonProvider.gson
        val type: Type = CleanModel4StateType().type
        return gson.fromJson(s, type)
    }

    /**
     * Rebuilds the state from the edited rows. The work content row is found with first on item
     * type 1015, which throws NoSuchElementException if that row is absent.
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        // update may run this lambda more than once if another writer changes the value
        // concurrently, so it only derives the new value from its argument.
        getStateFlow().update {
            val time = dataList.updateTimeFromItem(it)
            val weather = dataList.copyWeatherWithSwitch(it.weather)
            // Only the switch types come from the rows; the stored location data is kept.
            val location = it.location.copy(
                data = it.location.data,
                addressSwitchType = dataList.findItemTypeOne().switchType,
                latLngSwitchType = dataList.findItemTypeThree().switchType,
                altitudeSwitchType = dataList.findItemTypeFour().switchType,
            )
            // A fresh MapControlInfo holding only the switch type of the row found by
            // findItemTypeNine.
            val mapControl = MapControlInfo(
                switchType = dataList.findItemTypeNine().switchType
            )
            // The title row's edited content, switch and limit all carry over into the new state.
            val title = dataList.findItemTypeSeven()
            // The row found by findItemTypeFive is stored as remark. The remark row built in
            // createMutableState has item type 5.
            val questionRemark = dataList.findItemTypeFive()
            val cleanContent = dataList.first { it.itemType == 1015 }

            // The data model is replaced wholesale with the rows as received.
            it.copy(
                data = CleanModel4(
                    title = title,
                    cleanContent = cleanContent,
                    remark = questionRemark,
                ),
                weather = weather,
                location = location,
                map = mapControl,
                time = time,
            )
        }

        // Runs after the update so the display lines reflect the new switches and contents,
        // reusing the stored location and weather.
        onLocationWeatherChanged(getStateFlow().value.location.data, getStateFlow().value.weather.data)
    }

    /**
     * Builds the display lines in one state update, in the order work content, address, weather,
     * lat/lng, altitude, remark, with no time line. It stores the decrypted location and the given
     * weather with them.
     */
    override fun onLocationWeatherChanged(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        getStateFlow().update {
            // The descriptions read from this decrypted copy, which is also what gets stored.
            val newLocationData = locationInfo.decrypt()
            // Shared fallback for the address and lat/lng lines when their description is empty.
            val unavailableText = getLocationStatusMessage()
            val infos = buildList<WatermarkInfo> {
                // A shown work content line with empty content uses its hint. For example, content
                // "" gives the work_content_tips string.
                if (it.data.cleanContent.isNotHidden) {
                    val content = it.data.cleanContent.content.ifEmpty {
                        getResString(R.string.work_content_tips)
                    }
                    add(
                        WatermarkInfo(
                            title = getResString(R.string.work_content),
                            content = content,
                        )
                    )
                }
                // Address falls back to the location status message when there is no description.
                if (it.location.isAddressShow) {
                    add(
                        WatermarkInfo(
                            title = getResString(R.string.address),
                            content = newLocationData.getLocationDesc().ifEmpty { unavailableText },
                        )
                    )
                }
                // Weather comes from the info argument, so a new reading shows without waiting for
                // the stored value.
                if (it.weather.isWeatherShow) {
                    add(
                        WatermarkInfo(
                            title = getResString(R.string.weather),
                            content = info.getDescription(),
                        )
                    )
                }
                // lngLatShow controls this line, and its fallback matches the address line.
                if (it.location.lngLatShow) {
                    add(
                        WatermarkInfo(
                            title = getResString(R.string.lat_lng),
                            content = newLocationData.getLatAndLngDesc().ifEmpty { unavailableText },
                        )
                    )
                }
                // Altitude falls back to the unknown string, as in its edit row.
                if (it.location.isAltitudeShow) {
                    add(
                        WatermarkInfo(
                            title = getResString(R.string.altitude),
                            content = newLocationData.getAltitudeDesc().ifEmpty {
                                getResString(R.string.unknown)
                            },
                        )
                    )
                }
                // Titled with the remark string. It falls back to remark_tips, not to the question
                // remark hint shown in the edit row.
                if (it.data.remark.isNotHidden) {
                    val content = it.data.remark.content.ifEmpty {
                        getResString(R.string.remark_tips)
                    }
                    add(
                        WatermarkInfo(
                            title = getResString(R.string.remark),
                            content = content,
                        )
                    )
                }
            }
            // Location, lines and weather are written in one copy, so dataList stays paired with
            // the data it was built from.
            it.copy(
                location = it.location.copy(data = newLocationData),
                dataList = infos,
                weather = it.weather.copy(data = info),
            )
        }
    }
}
