/*
 * Holds the state of a festival watermark whose title item starts from the constructor string, and
 * derives the lines the watermark displays. Every input ends in updateWatermarkState: a new
 * location, new weather, edited item switches or a plain commit. That method rebuilds dataList
 * from the time, weather and location flags in the shared uiStateFlow. editItems turns the current
 * state into an item list, and updateItems reads that list's switches back into the state.
 */
package app.watermark.festival

import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString3
import app.util.TimeFormatter
import app.watermark.format.decrypt
import app.watermark.format.formatLocationAlt
import app.watermark.format.getDescription
import app.watermark.format.getLocationDesc
import app.watermark.format.weatherJson
import app.watermark.helper.WatermarkUtils
import app.watermark.helper.WatermarkUtils.Companion.toJsonString
import com.google.gson.reflect.TypeToken
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.festival.model.FestivalModel
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import watermark.state.hasTime
import watermark.state.hasWeather
import watermark.state.showLocation
import watermark.widget.base.WatermarkViewModel

class FestivalViewModel(private val title: String) :
    WatermarkViewModel<FestivalModel>() {

    /**
     * Only the title item is set, with switchType 2, itemType 7 and the localized title label as
     * prefix; everything else keeps the WatermarkUiState defaults.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<FestivalModel>> {
        return MutableStateFlow(WatermarkUiState(
            data = FestivalModel(
                WatermarkItemInfo(
                    title,
                    switchType = 2,
                    itemType = 7,
                    contentPrefix = getString3(R.string.title)
                )
            )
        ))
    }

    override fun buildState(json: String): WatermarkUiState<FestivalModel> {
        // The anonymous TypeToken keeps the generic FestivalModel argument, which erasure would
        // otherwise drop, so Gson can rebuild the nested data.
        return GsonProvider.gson.fromJson(json, object : TypeToken<WatermarkUiState<FestivalModel>>() {}.type)
    }

    override fun applyLocation(loc: WatermarkLocationInfo) {
        // Keeps the weather already in state and replaces only the location.
        updateWatermarkState(loc, uiStateFlow.value.weather.data)
    }

    override fun updateItems(items: List<WatermarkItemInfo>) {
        // Copies switches from the items into the state: time via updateTimeFromItem, weather from
        // findItemTypeTwo, address from findItemTypeOne and map from findItemTypeNine, while the
        // location data is kept.
        uiStateFlow.update { oldState ->
            oldState.copy(
                time = WatermarkUtils.updateTimeFromItem(items, oldState),
                weather = oldState.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(items).switchType),
                location = oldState.location.copy(
                    addressSwitchType = WatermarkUtils.findItemTypeOne(items).switchType,
                    data = oldState.location.data
                ),
                map = MapControlInfo(
                    WatermarkUtils.findItemTypeNine(items).switchType
                )
            )
        }
        // Reads the just-updated state, so the displayed lines follow the new switches.
        updateWatermarkState(
            uiStateFlow.value.location.data,
            uiStateFlow.value.weather.data
        )
    }

    override fun commitState() {
        // Rebuilds the displayed lines from the stored location and weather without changing them.
        updateWatermarkState(
            uiStateFlow.value.location.data,
            uiStateFlow.value.weather.data
        )
    }

    override fun onWeatherUpdated(weather: WeatherInfo) {
        updateWatermarkState(uiStateFlow.value.location.data, weather)
    }

    override val editItems: ArrayList<WatermarkItemInfo> get() {
        // Status message shown as the address when no formatted address exists.
        val locStr = WatermarkUtils.getLocationStatusMessage()
        val s = uiStateFlow.value
        val alt = s.formatLocationAlt()
        // Seven items in a fixed order: custom content, logo, title, time (type 0), weather (type
        // 2), address (type 1), map. The address is editable when a formatted address exists or
        // location is unavailable. For example, an empty address while location is available shows
        // the status message and is not editable.
        return arrayListOf(
            WatermarkUtils.createCustomContentItem(s.customContent),
            WatermarkUtils.createLogoItem(),
            s.data.title,
            s.time.run { WatermarkItemInfo(
                switchType = switchType,
                editable = editable,
                itemType = 0,
                contentPrefix = getString3(R.string.time),
                extra = WatermarkTimeInfo(timeType, data).toJsonString()
            ) },
            WatermarkItemInfo(
                content = s.weatherJson(),
                switchType = s.weather.switchType,
                itemType = 2,
                contentPrefix = getString3(R.string.weather)
            ),
            WatermarkItemInfo(
                content = alt.ifEmpty { locStr },
                switchType = s.location.addressSwitchType,
                editable = alt.isNotEmpty() || !LocationAvailability.isAvailable(),
                itemType = 1,
                contentPrefix = getString3(R.string.address)
            ),
            WatermarkUtils.createMapItem(s.map.switchType)
        )
    }

    /**
     * Produces up to three lines (time, weather, address), each added only when its flag in the
     * old state allows it, and stores the decrypted location and the weather alongside.
     */
    fun updateWatermarkState(
        locationInfo: WatermarkLocationInfo?,
        weather: WeatherInfo?
    ) {
        uiStateFlow.update { old ->
            val location = (locationInfo ?: WatermarkLocationInfo()).decrypt()
            // A null location becomes an empty WatermarkLocationInfo before decrypting, so an
            // empty description falls back to this status message.
            val fmt = WatermarkUtils.getLocationStatusMessage()
            val newWatermarkBean = buildList {
                // Formats the stored time value, wrapped in a Date, by the state's timeType.
                if (old.time.hasTime()) add(WatermarkInfo(content = TimeFormatter.formatTime(old.time.timeType, Date(old.time.data))))
                // With the weather flag on but no weather, the line is still added with empty
                // content.
                if (old.weather.hasWeather())
                    add(
                        WatermarkInfo(
                            content = weather?.getDescription().orEmpty(),
                            title = getString3(R.string.weather)
                        )
                    )
                if (old.location.showLocation())
                    add(
                        WatermarkInfo(
                            content = location.getLocationDesc().ifEmpty { fmt },
                            title = getString3(R.string.address)
                        )
                    )
            }
            // A null weather is stored as an empty WeatherInfo rather than null.
            old.copy(
                location = old.location.copy(
                    data = location
                ),
                dataList = newWatermarkBean,
                weather = old.weather.copy(data = weather ?: WeatherInfo())
            )
        }
    }
}
