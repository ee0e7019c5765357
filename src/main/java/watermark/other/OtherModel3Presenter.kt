package watermark.other

import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString3
import com.google.gson.internal.b_2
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
import reflect.GenericTypeToken
import watermark.widget.base.WatermarkViewModel

/**
 * Presenter for the OtherModel3 watermark. The edit list offers title, time and address, and the
 * rendered info list holds only the address row.
 */
class OtherModel3Presenter : WatermarkViewModel<OtherModel3>() {
    //业务方自行加载对应json
    override fun buildState(jsonStr: String): WatermarkUiState<OtherModel3> {
        // The token subclass keeps WatermarkUiState<OtherModel3> as a type argument, so Gson can
        // rebuild the nested OtherModel3.
        return GsonProvider.GSON.fromJson(
            jsonStr,
            OtherModel3StateToken().type
        )
    }

    override fun createMutableState(): StateFlow<WatermarkUiState<OtherModel3>> {
        //设置为现在的坐标状态
        val initLocation = WatermarkLocationInfoWrapper(
            latLngSwitchType = 1,
            altitudeSwitchType = 1,
        )
        //天气为选中状态
        val initWeather = WeatherInfoWrapper(switchType = 1)

        // The title starts with empty content. getEditItems supplies the default text shown in the
        // editor.
        val watermarkTitle = WatermarkItemInfo(
            switchType = 2,
            title = getString3(R.string.title),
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
     * Only time, the address switch and map control are taken from dataList. Title, weather and
     * the other fields carry over from oldState.
     */
    override fun updateItems(
        dataList: List<WatermarkItemInfo>,
    ) {
        val uiState = getUiStateFlow()
        while (true) {
            val oldState = uiState.value
            val newState = oldState.copy(
                time = dataList.updateTimeFromItem(oldState),
                location = oldState.location.copy(
                    oldState.mergeLocationData(oldState.location.data),
                    addressSwitchType = dataList.findItemTypeOne().switchType,
                ),
                mapControl = MapControlInfo(
                    dataList.findItemTypeNine().switchType,
                ),
            )
            // On a lost race the copy is rebuilt from the fresh state. The rows are refreshed only
            // after the swap succeeds.
            if (!uiState.compareAndSet(oldState, newState))continue
            refreshInfo(
                uiState.value.location.data,
                uiState.value.weather.data,
            )
            break
        }
    }

    override fun getEditItems(): ArrayList<WatermarkItemInfo> {
        val statusMsg = getLocationStatusMessage()
        val st = getUiStateFlow().value
        val altLocation = st.formatLocationAlt()
        return arrayListOf(
            createCustomContentItem(st.customContent),
            createLogoItem(),
            st.data.title.copy(
                content = st.data.title.content.ifEmpty { "法院送达" }
            ),
            WatermarkItemInfo(
                title = getString3(R.string.time),
                switchType = st.time.switchType,
                editable = st.time.editable,
                itemType = 0,
                value = WatermarkTimeInfo(
                    timeType = st.time.timeType,
                    data = st.time.data
                ).toJSONString()
            ),
            WatermarkItemInfo(
                content = altLocation.ifEmpty { statusMsg },
                switchType = st.location.addressSwitchType,
                itemType = 1,
                title = getString3(R.string.address),
                editable = altLocation.isNotEmpty() || !LocationAvailability.isHasLocationSetting()
            ),
            //放到最后一个*********注意这个
            st.currentWatermarkItem()
        )
    }

    /**
     * Weather data is stored but produces no row. The address row uses an icon instead of a title
     * and falls back to statusMsg when empty.
     */
    override fun refreshInfo(
        locationInfo: WatermarkLocationInfo,
        weatherInfo: WeatherInfo,
    ) {
        val uiState = getUiStateFlow()
        while (true) {
            val oldState = uiState.value
            val location = b_2.c(locationInfo)
            val statusMsg = getLocationStatusMessage()
            val infoList = watermarkInfoList {
                if (oldState.location.isLocationAddressShown()) {
                    add(
                        WatermarkInfo(
                            icon = R.drawable.ic_watermark_location,
                            content = b_2.e(location).ifEmpty {
                                statusMsg
                            }
                        )
                    )
                }


            }
            val newState = oldState.copy(
                location = oldState.location.copy(location),
                infoList = infoList.apply {
                    checkAndLock()
                },
                weather = oldState.weather.copy(
                    data = weatherInfo
                )
            )
            // Retries until the rows and stored location come from one unchanged state.
            if (uiState.compareAndSet(oldState, newState))break;
        }
    }

    class OtherModel3StateToken : GenericTypeToken<WatermarkUiState<OtherModel3>>()
}
