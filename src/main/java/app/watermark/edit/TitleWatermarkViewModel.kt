/*
 * Drives the editor and preview for a title watermark with an address, a time and a map switch.
 * editItems reads the flow's current state into editor rows. updateItems writes the switches and
 * the edited title row back by itemType and then reruns onLocationWeatherChanged. That method
 * rebuilds the visible lines and stores the decrypted location and the weather. Weather has no row
 * in this editor but is still kept in the state.
 */
package app.watermark.edit

import app.common.state.ValueFactory
import com.google.gson.reflect.TypeToken
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString2
import app.util.TimeFormatter
import app.watermark.format.decrypt
import app.watermark.format.getLocationDesc
import app.watermark.helper.WatermarkUtils
import collection.WatermarkInfoList
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.common.model.CommonModel3
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import java.util.Date
import app.watermark.format.formatLocationAlt
import app.watermark.helper.WatermarkUtils.Companion.toJsonString
import kotlinx.coroutines.flow.MutableStateFlow
import watermark.state.hasTime
import watermark.state.showLocation

class TitleWatermarkViewModel:
    WatermarkUiBase<CommonModel3>() {

    /**
     * The rows are built fresh from the flow on each read. Their itemTypes (7 title, 1 address, 0
     * time) must match the ones updateItems looks up. The address falls back to the location
     * status message when it is empty.
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        val locationMessage = WatermarkUtils.getLocationStatusMessage() 
        val state = uiStateFlow.value
        val location = state.formatLocationAlt()

        val items = arrayOf(
            WatermarkUtils.createCustomContentItem(state.customContent),
            WatermarkUtils.createLogoItem(),
            state.data.title,
            // the address stays editable while no address is known only if location is not available
            WatermarkItemInfo(location.ifEmpty { locationMessage },
                state.location.addressSwitchType,
                location.isNotEmpty() || !LocationAvailability.isAvailable(), 
                1, 
                getString2(R.string.address), "" , 0  
            ),
            WatermarkItemInfo("", state.time.switchType, state.time.editable, 0, 
                getString2(R.string.time), "" , 0,
                WatermarkTimeInfo(state.time.timeType, state.time.data).toJsonString()),
            WatermarkUtils.createMapItem(state.map.switchType)
        )
        return arrayListOf(*items)
    }

    /**
     * Only the title row is preset: type 7, switch type 2, not editable, with the tip text as its
     * content. Location, time and map keep the defaults of WatermarkUiState.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<CommonModel3>> {
        return ValueFactory.wrapValue(
            WatermarkUiState(
                data = CommonModel3(
                    WatermarkItemInfo(getString2(R.string.text_watermark_tip), 2, false, 7,
                        getString2(R.string.title), "", 0),
                )
            )
        )
    }

    override fun buildState(json: String): WatermarkUiState<CommonModel3> {
        // The TypeToken subclass keeps CommonModel3 as the generic argument at runtime, so Gson
        // restores the title row with its real type.
        return GsonProvider.gson.fromJson(json, object : TypeToken<WatermarkUiState<CommonModel3>>() {}.type)
    }

    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        // Copies back the time, the address switch, the map switch and the whole title row. The
        // stored location data is kept unchanged.
        uiStateFlow.update { old ->
            old.copy(
                time = WatermarkUtils.updateTimeFromItem(dataList, old),
                location = old.location
                    .copy(
                        data = 
                        old.location.data,
                        addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType,
                    ),
                map = MapControlInfo(WatermarkUtils.findItemTypeNine(dataList).switchType),
                data = CommonModel3(WatermarkUtils.findItemTypeSeven(dataList))
                )
        }
        // Recomputes dataList so the preview follows the edit, using the location and weather
        // already in the state.
        onLocationWeatherChanged(uiStateFlow.value.location.data, uiStateFlow.value.weather.data)
    }

    override fun onLocationWeatherChanged(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        // Only an address line and a time line are produced, in that order, each only when it is
        // enabled. The title row itself never becomes a line here. An empty address falls back to
        // the location status message.
        uiStateFlow.update { old ->
            val location = locationInfo.decrypt()
            val message = WatermarkUtils.getLocationStatusMessage()
            val watermarks = WatermarkInfoList<WatermarkInfo>().apply {
                if (old.location.showLocation())
                    add(WatermarkInfo(title = getString2(R.string.address), content = location.getLocationDesc().ifEmpty {
                         message
                    }))
                // the time is read from the flow's current value
                val time = uiStateFlow.value.time
                // The time line's content is time.data wrapped in a Date and formatted according
                // to time.timeType.
                if (time.hasTime()) add(WatermarkInfo(title = getString2(R.string.time), content = TimeFormatter.formatTime(time
                    .timeType,
                    Date(time.data))))
            }.let { WatermarkUtils.checkAndLock(it) }

            old.copy(
                location = old.location.copy(data = location),
                dataList = watermarks,
                weather = old.weather.copy(data = info)
            )
        }
    }
}
