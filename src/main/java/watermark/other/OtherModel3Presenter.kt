/*
 * Keeps the watermark state for a minimal layout that renders only a title, time, address and map
 * toggle. The layout shows a single address line with a location icon. createMutableState seeds
 * the flow, and editItems exposes six edit items from the current snapshot. updateItems writes the
 * time, address switch, map control and title back with a compareAndSet loop, then calls
 * refreshInfo. refreshInfo commits the decrypted location, new weather and the one-line rendered
 * list the same way. Weather data is still stored even though nothing here renders it.
 */
package watermark.other

import app.watermark.format.locationJson
import app.watermark.format.formatLocation
import watermark.state.showLatAndLng
import watermark.state.showAltitude
import watermark.state.showLocation
import watermark.state.hasWeather
import watermark.state.hasTime
import java.util.Date
import app.util.TimeFormatter
import collection.WatermarkInfoList
import app.watermark.format.formatLocationAlt
import app.watermark.helper.WatermarkUtils

import app.watermark.format.decrypt
import app.watermark.format.getLocationDesc

import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString3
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
import com.syderia.widget.other.model.OtherModel3
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.google.gson.reflect.TypeToken
import watermark.widget.base.WatermarkViewModel

/**
 * Shares the update protocol of the other presenters; only the item set and rendered lines differ.
 */
class OtherModel3Presenter : WatermarkInfoUpdater<OtherModel3>() {
    //业务方自行加载对应json
    override fun buildState(jsonStr: String): WatermarkUiState<OtherModel3> {
        return GsonProvider.gson.fromJson(
            jsonStr,
            OtherModel3StateToken().type
        )
    }

    /**
     * The latitude/longitude, altitude and weather switches are seeded even though no edit item or
     * rendered line here reads them.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<OtherModel3>> {
        //设置为现在的坐标状态
        val initLocation = WatermarkLocationInfoWrapper(
            latLngSwitchType = 1,
            altitudeSwitchType = 1,
        )
        //天气为选中状态
        val initWeather = WeatherInfoWrapper(switchType = 1)

        // The title has no content, so editItems supplies a fixed default string until the user
        // types one.
        val watermarkTitle = WatermarkItemInfo(
            switchType = 2,
            contentPrefix = getString3(R.string.title),
            itemType = 7
        )
        val data = OtherModel3(
            title = watermarkTitle
        )
        return MutableStateFlow(
            WatermarkUiState(
                location = initLocation,
                weather = initWeather,
                data = data,
            )
        )
    }

    /**
     * Time, the address switch, map control and the title are taken from dataList. Weather and
     * the other fields carry over from oldState.
     */
    override fun updateItems(
        dataList: List<WatermarkItemInfo>,
    ) {
        // Optimistic loop: a failed compareAndSet means another writer intervened, so newState is
        // recomputed from that writer's value.
        val uiState = uiStateFlow
        while (true) {
            val oldState = uiState.value
            val newState = oldState.copy(
                time = WatermarkUtils.updateTimeFromItem(dataList, oldState),
                location = oldState.location.copy(
                    oldState.location.data,
                    addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType,
                ),
                map = MapControlInfo(
                    WatermarkUtils.findItemTypeNine(dataList).switchType,
                ),
                data = oldState.data.copy(title = WatermarkUtils.findItemTypeSeven(dataList)),
            )
            // refreshInfo is called only after the commit succeeds, and it reads the possibly
            // newer current value for location and weather.
            if (!uiState.compareAndSet(oldState, newState))continue
            refreshInfo(
                uiState.value.location.data,
                uiState.value.weather.data,
            )
            break
        }
    }

    /**
     * Only six items are produced, and time, address, title and map are the ones updateItems reads
     * back.
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        val statusMsg = WatermarkUtils.getLocationStatusMessage()
        val st = uiStateFlow.value
        // An empty resolved address shows the status message and stays editable only when
        // isHasLocationSetting() is false.
        val altLocation = st.formatLocationAlt()
        // An empty title content is replaced by the hard-coded default before it is shown for
        // editing.
        return arrayListOf(
            WatermarkUtils.createCustomContentItem(st.customContent),
            WatermarkUtils.createLogoItem(),
            st.data.title.copy(
                content = st.data.title.content.ifEmpty { "法院送达" }
            ),
            WatermarkItemInfo(
                contentPrefix = getString3(R.string.time),
                switchType = st.time.switchType,
                editable = st.time.editable,
                itemType = 0,
                extra = GsonProvider.gson.toJson(WatermarkTimeInfo(timeType = st.time.timeType, time = st.time.data))
            ),
            WatermarkItemInfo(
                content = altLocation.ifEmpty { statusMsg },
                switchType = st.location.addressSwitchType,
                itemType = 1,
                contentPrefix = getString3(R.string.address),
                editable = altLocation.isNotEmpty() || !LocationAvailability.isHasLocationSetting()
            ),
            //放到最后一个*********注意这个
            WatermarkUtils.createMapItem(st.map.switchType)
        )
    }

    /**
     * Produces at most one rendered line, the address, but still stores the weather passed in.
     */
    override fun refreshInfo(
        locationInfo: WatermarkLocationInfo,
        weatherInfo: WeatherInfo,
    ) {
        val uiState = uiStateFlow
        while (true) {
            val oldState = uiState.value
            // Decryption and the status message are redone on each retry.
            val location = locationInfo.decrypt()
            val statusMsg = WatermarkUtils.getLocationStatusMessage()
            val infoList = WatermarkInfoList<WatermarkInfo>().apply {
                // When the address switch is on and no description is available, the line shows
                // the status message beside the location icon.
                if (oldState.location.showLocation()) {
                    add(
                        WatermarkInfo(
                            iconResId = R.drawable.ic_watermark_location,
                            content = location.getLocationDesc().ifEmpty {
                                statusMsg
                            }
                        )
                    )
                }


            }
            // location.copy(location) swaps in the decrypted data while keeping the switch types.
            val newState = oldState.copy(
                location = oldState.location.copy(location),
                dataList = infoList.apply {
                    // checkAndLock runs on the list before it is stored.
                    WatermarkUtils.checkAndLock(this)
                },
                weather = oldState.weather.copy(
                    data = weatherInfo
                )
            )
            // If the commit fails, the list is rebuilt from the newer state so a concurrent switch
            // change is respected.
            if (uiState.compareAndSet(oldState, newState))break;
        }
    }

    /**
     * Gives Gson the full generic type WatermarkUiState<OtherModel3> for buildState.
     */
    class OtherModel3StateToken : TypeToken<WatermarkUiState<OtherModel3>>()
}
