package app.watermark.edit

import app.common.state.ValueFactory
import app.common.token.GenericTypeToken
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString2
import app.util.TimeFormatter
import app.watermark.helper.LocationFormatter
import app.watermark.helper.WatermarkUtils
import app.watermark.model.WatermarkInfoList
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
import watermark.clean.ImageScaleUtils
import watermark.clean.LocationDataMerger
import watermark.clean.VideoCodecUtils

class TitleWatermarkViewModel:
    WatermarkUiBase<CommonModel3>() {

    override fun getEditItems(): ArrayList<WatermarkItemInfo> {
        val locationMessage = WatermarkUtils.getLocationStatusMessage() 
        val state = mutableStateFlow.value
        val location = VideoCodecUtils.formatLocationAlt(state)

        // Item types here are 7 title, 1 address and 0 time. updateItems reads the title back by
        // type 7 and the address switch by type 1.
        val items = arrayOf(
            createCustomContentItem(state.customContent),
            createLogoItem(),
            state.data.title,
            // the address stays editable while no address is known only if location is not available
            WatermarkItemInfo(location.ifEmpty { locationMessage },
                state.location.addressSwitchType,
                location.isNotEmpty() || !LocationAvailability.isAvailable(), 
                1, 
                getString2(R.string.address), null , 0  
            ),
            WatermarkItemInfo(null, state.time.switchType, state.time.editable, 0, 
                getString2(R.string.time), null , 0,
                WatermarkUtils.toJsonString(WatermarkTimeInfo(state.time.timeType, state.time.data))),
            ImageScaleUtils.currentWatermarkItem(state)
        )
        return WatermarkUtils.arrayListOf(*items)
    }

    /**
     * The title item starts with the tip text, switch type 2, not editable, and item type 7.
     */
    override fun createMutableState(): StateFlow<WatermarkUiState<CommonModel3>> {
        return ValueFactory.wrapValue(
            WatermarkUiState(
                data = CommonModel3(
                    WatermarkItemInfo(getString2(R.string.text_watermark_tip), 2, false, 7,
                        getString2(R.string.title), null, 0),
                )
            )
        )
    }

    override fun buildState(json: String): WatermarkUiState<CommonModel3> {
        // The anonymous subclass keeps the full generic type, so Gson reads the data field as
        // CommonModel3.
        return GsonProvider.gson.fromJson(json, object : GenericTypeToken<WatermarkUiState<CommonModel3>>() {}.type)
    }

    /**
     * Only the address switch is copied back. The lat/lng and altitude switches and the weather
     * keep their previous values.
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        mutableStateFlow.update { old ->
            old.copy(
                time = dataList.updateTimeFromItem(old),
                location = old.location
                    .copy(
                        data = LocationDataMerger.mergeLocation(src = old,
                        dest = old.location.data),
                        addressSwitchType = dataList.findItemTypeOne().switchType,
                    ),
                mapControl = MapControlInfo(dataList.findItemTypeNine().switchType),
                data = CommonModel3(dataList.findItemTypeSeven())
                )
        }
        // Rebuilds the preview after the new switches and title are stored, reading location and
        // weather back from the flow.
        onLocationWeatherChanged(mutableStateFlow.value.location.data, mutableStateFlow.value.weather.data)
    }

    override fun onLocationWeatherChanged(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        // update can rerun this lambda if another writer changes the state first, so it must stay
        // free of side effects.
        mutableStateFlow.update { old ->
            val location = LocationFormatter.convertLocation(locationInfo)
            val message = WatermarkUtils.getLocationStatusMessage()
            // Only address and time rows go into the preview, and in that order. The title item is
            // never added here.
            val watermarks = WatermarkInfoList().apply {
                if (old.location.hasAddress())
                    add(WatermarkInfo(title = getString2(R.string.address), content = location.formatAddress().ifEmpty {
                         message
                    }))
                // the time is read from the flow's current value
                val time = mutableStateFlow.value.time
                // time.data is passed to Date(long), so it holds epoch milliseconds.
                if (time.hasTime()) add(WatermarkInfo(title = getString2(R.string.time), content = TimeFormatter.formatTime(time
                    .timeType,
                    Date(time.data))))
            }.checkAndLock()

            // Weather is stored even though this preview never shows it.
            old.copy(
                location = old.location.copy(data = location),
                infoList = watermarks,
                weather = old.weather.copy(data = info)
            )
        }
    }
}
