package app.watermark.festival2

import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString3
import app.watermark.helper.createCustomContentItem
import app.watermark.helper.createLogoItem
import app.watermark.helper.findItemTypeNine
import app.watermark.helper.findItemTypeOne
import app.watermark.helper.getLocationStatusMessage
import app.watermark.helper.toJson
import app.watermark.helper.updateTimeFromItem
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
import ext.isLocationVisible
import ext.isTimeVisible
import ext.isWeatherVisible
import ext.timeText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import state.copyWeatherWithSwitch
import state.currentWatermarkItem
import state.formatLocationAlt
import state.merge
import state.weatherJson
import viewmodel.WatermarkViewModel

class FestivalViewModel(private val title: String) :
    WatermarkViewModel<FestivalModel>() {

    /**
     * The initial state holds only the title item: type 7, switchType 2, with the localized title
     * as its name.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<FestivalModel>> {
        return MutableStateFlow(WatermarkUiState(
            data = FestivalModel(
                WatermarkItemInfo(
                    title,
                    switchType = 2,
                    type = 7,
                    name = getString3(R.string.title)
                )
            )
        ))
    }

    /**
     * The anonymous TypeToken keeps the generic FestivalModel argument, which plain class tokens
     * would lose to erasure.
     */
    override fun buildState(json: String?): WatermarkUiState<FestivalModel> {
        return GsonProvider.gson.fromJson(json, object : TypeToken<WatermarkUiState<FestivalModel>>() {}.type)
    }

    /**
     * Keeps the current weather and replaces only the location before rebuilding.
     */
    override fun applyLocation(loc: WatermarkLocationInfo) {
        updateWatermarkState(loc, uiStateFlow.value.weather.data)
    }

    override fun updateItems(items: List<WatermarkItemInfo>) {
        uiStateFlow.update { oldState ->
            oldState.copy(
                time = updateTimeFromItem(items, oldState),
                weather = copyWeatherWithSwitch(items, oldState.weather, switchTypeFromList = false),
                location = oldState.location.copy(
                    switchType = findItemTypeOne(items).switchType,
                    data = oldState.merge(oldState.location.data)
                ),
                mapControl = MapControlInfo(
                    findItemTypeNine(items).switchType
                )
            )
        }
        // infoList is rebuilt after the switches change, since visibility decides which entries
        // appear.
        updateWatermarkState(
            uiStateFlow.value.location.data,
            uiStateFlow.value.weather.data
        )
    }

    override fun commitState() {
        updateWatermarkState(
            uiStateFlow.value.location.data,
            uiStateFlow.value.weather.data
        )
    }

    /**
     * Keeps the current location and swaps in the new weather.
     */
    override fun onWeatherUpdated(weather: WeatherInfo) {
        updateWatermarkState(uiStateFlow.value.location.data, weather)
    }

    /**
     * The list order is the order the editor shows the items.
     */
    override fun getEditItems(): ArrayList<WatermarkItemInfo> {
        val locStr = getLocationStatusMessage()
        val s = uiStateFlow.value
        val alt = s.formatLocationAlt()
        return arrayListOf(
            createCustomContentItem(s.customContent),
            createLogoItem(),
            s.data.title,
            s.time.run { WatermarkItemInfo(
                switchType = switchType,
                locked = editable,
                type = 0,
                name = getString3(R.string.time),
                jsonInfo = toJson(WatermarkTimeInfo(timeType, data))
            ) },
            WatermarkItemInfo(
                content = s.weatherJson,
                switchType = s.weather.switchType,
                type = 2,
                name = getString3(R.string.weather)
            ),
            WatermarkItemInfo(
                content = alt.ifEmpty { locStr },
                switchType = s.location.addressSwitchType,
                locked = alt.isNotEmpty() || !LocationAvailability.isAvailable(),
                type = 1,
                name = getString3(R.string.address)
            ),
            s.currentWatermarkItem
        )
    }

    fun updateWatermarkState(
        locationInfo: WatermarkLocationInfo?,
        weather: WeatherInfo?
    ) {
        // Visibility is read from the previous state, so switch changes must land first, as
        // updateItems does before calling this.
        uiStateFlow.update { old ->
            val location = com.google.gson.internal.b_2.c(locationInfo)
            val fmt = getLocationStatusMessage()
            // Entries keep a fixed order of time, weather, address; hidden ones are skipped, so an
            // all-hidden state yields an empty infoList.
            val newWatermarkBean = buildList {
                if (old.time.isTimeVisible()) add(WatermarkInfo(content = old.time.timeText()))
                if (old.weather.isWeatherVisible())
                    add(
                        WatermarkInfo(
                            content = com.google.gson.internal.b_2.h(weather),
                            title = getString3(R.string.weather)
                        )
                    )
                if (old.location.isLocationVisible())
                    add(
                        WatermarkInfo(
                            content = com.google.gson.internal.b_2.e(location).ifEmpty { fmt },
                            title = getString3(R.string.address)
                        )
                    )
            }
            // The given weather is stored even when null, replacing the old value.
            old.copy(
                location = old.location.copy(
                    data = location
                ),
                infoList = newWatermarkBean,
                weather = old.weather.copy(data = weather)
            )
        }
    }
}
