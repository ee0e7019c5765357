/*
 * Keeps the state of a common watermark in uiState and moves it between two forms: editor rows and
 * the info list shown on the watermark. createInitialState seeds the defaults, and buildItems
 * turns one snapshot of that state into an ordered list of WatermarkItemInfo rows. applyItemInfos
 * writes the edited rows' switch types, time and remark back, then calls updateLocationAndWeather.
 * That call formats the location and rebuilds infoList from the visibility switches now stored, so
 * infoList is only current after that call.
 */
package com.syderia.widget.common.viewmodel

import androidx.appcompat.widget.pgwmh_2
import androidx.camera.video.pgwmk_2
import com.google.gson.reflect.TypeToken
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.cam.ui.video.customContentItem
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.util.TimeFormatter
import com.syderia.common.ext.formatAddress
import com.syderia.common.ext.formatAltitude
import com.syderia.common.ext.formatLatLng
import app.common.util.stringRes
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.TimeWrapper
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.addressItemInfo
import com.syderia.ui.edit.model.altitudeItemInfo
import com.syderia.ui.edit.model.customItemInfo
import com.syderia.ui.edit.model.emptyItemInfo
import com.syderia.ui.edit.model.isRemarkEnabled
import com.syderia.ui.edit.model.latLngItemInfo
import com.syderia.ui.edit.model.mapItemInfo
import com.syderia.ui.edit.model.remarkItemInfo
import com.syderia.ui.edit.model.toTimeWrapper
import com.syderia.ui.edit.model.weatherItemInfo
import com.syderia.widget.base.addressText
import com.syderia.widget.common.model.CommonModel
import kotlin.collections.unsigned.pgwmb_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import watermarklocation.LocationVisibility
import watermarkviewmodel.WatermarkViewModel

class CommonWatermarkViewmodel1 : WatermarkViewModel<CommonModel>() {
    /**
     * Builds rows in a fixed order: custom content, an empty row, time, weather, address, lat/lng,
     * altitude, the stored remark item, then the custom content item. Empty address and lat/lng
     * values show the placeholder, and an empty altitude shows the unknown string. The address row
     * is editable when an address exists or LocationAvailability reports location as unavailable.
     */
    override fun buildItems(): ArrayList<WatermarkItemInfo> {
        // 位置信息为空时显示的占位文本
        val empty = com.google.gson.internal.pgwma_2.pgwmb()
        // Reads uiState.value once, so every row comes from the same snapshot even if the flow
        // changes meanwhile.
        val state = uiState.value
        val addressText = state.addressText()
        return arrayListOf(
            state.customContent.customItemInfo(),
            emptyItemInfo(),
            WatermarkItemInfo(
                type = 0,
                title = R.string.time.stringRes(),
                subValue = TimeFormatter.format(WatermarkTimeInfo(state.time.timeType, state.time.data, false)),
                switchType = state.time.switchType,
                editable = state.time.editable
            ),
            WatermarkItemInfo(
                title = R.string.weather.stringRes(),
                type = 2,
                value = pgwmk_2.pgwma(state),
                switchType = state.weather.switchType
            ),
            WatermarkItemInfo(
                title = R.string.address.stringRes(),
                type = 1,
                value = addressText.ifEmpty { empty },
                switchType = state.location.addressSwitchType,
                editable = addressText.isNotEmpty() || !LocationAvailability.isAvailable()
            ),
            WatermarkItemInfo(
                title = R.string.lat_lng.stringRes(),
                type = 3,
                value = pgwmb_2.pgwmb(state).ifEmpty { empty },
                switchType = state.location.latLngSwitchType
            ),
            WatermarkItemInfo(
                title = R.string.altitude.stringRes(),
                type = 4,
                value = pgwmh_2.pgwmc(state).ifEmpty { R.string.unknown.stringRes() },
                switchType = state.location.altitudeSwitchType
            ),
            state.data.remark,
            state.customContentItem()
        )
    }

    /**
     * Sets the lat/lng and altitude switch types to 1 and the time switch type to 2; all other
     * fields use the WatermarkUiState defaults. The remark row is created here with a title, hint
     * and editable set, so buildItems can add state.data.remark as it is.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<CommonModel>> {
        return MutableStateFlow(
            WatermarkUiState(
                location = WatermarkLocationInfoWrapper(
                    latLngSwitchType = 1,
                    altitudeSwitchType = 1,
                ),
                time = TimeWrapper(
                    switchType = 2,
                ),
                data = CommonModel(
                    remark = WatermarkItemInfo(
                        type = 5,
                        title = R.string.remark.stringRes(),
                        hint = R.string.input_remark_hint.stringRes(),
                        editable = true
                    )
                )
            )
        )
    }

    /**
     * The TypeToken keeps CommonModel as the generic argument, so Gson fills the typed data field.
     */
    override fun parseWatermarkInfo(watermarkJsonInfo: String): WatermarkUiState<CommonModel> {
        return GsonProvider.gson.fromJson(watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<CommonModel>>() {}.type)
    }

    /**
     * Each helper such as weatherItemInfo finds its row in dataList, and only that row's
     * switchType is copied. data is rebuilt with only the remark row from the list, and the map
     * switch becomes a new MapControlInfo.
     */
    override fun applyItemInfos(dataList: List<WatermarkItemInfo>) {
        uiState.update { oldState ->
            oldState.copy(
                time = dataList.toTimeWrapper(oldState),
                weather = oldState.weather.copy(switchType = dataList.weatherItemInfo().switchType),
                location = oldState.location.copy(
                    data = androidx.exifinterface.media.pgwma_2.pgwma(oldState, oldState.location.data),
                    addressSwitchType = dataList.addressItemInfo().switchType,
                    latLngSwitchType = dataList.latLngItemInfo().switchType,
                    altitudeSwitchType = dataList.altitudeItemInfo().switchType
                ),
                mapControl = MapControlInfo(dataList.mapItemInfo().switchType),
                data = CommonModel(
                    remark = dataList.remarkItemInfo()
                )
            )
        }
        // Must run after the update above, because updateLocationAndWeather decides visibility
        // from the switch types in state. Reading uiState.value here picks up the location data
        // just written.
        updateLocationAndWeather(uiState.value.location.data, uiState.value.weather.data)
    }

    /**
     * Rebuilds infoList inside a single MutableStateFlow.update. That lambda can run again if
     * another update happens at the same time, so it must depend only on oldState and the
     * arguments. The location is first passed through pgwmc_2.pgwma, and that result is both
     * formatted for display and stored.
     */
    override fun updateLocationAndWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        uiState.update { oldState ->
            val formattedInfo = com.google.gson.internal.pgwmc_2.pgwma(locationInfo)
            // 位置信息为空时显示的占位文本
            val empty = com.google.gson.internal.pgwma_2.pgwmb()
            val infoList = buildList {
                // Visibility comes from the switch types already in oldState.location, not from
                // locationInfo. Each hidden field adds no entry, so an empty infoList is possible.
                if (LocationVisibility.isAddressVisible(oldState.location)) {
                    formatAddress(formattedInfo).let {
                        add(
                            WatermarkInfo(
                                iconRes = R.drawable.ic_watermark_location,
                                value = it.ifEmpty { empty },
                            )
                        )
                    }
                }
                if (LocationVisibility.isLatLngVisible(oldState.location)) {
                    formatLatLng(formattedInfo).let {
                        add(
                            WatermarkInfo(
                                iconRes = R.drawable.ic_watermark_lat_and_lng,
                                value = it.ifEmpty { empty },
                            )
                        )
                    }
                }
                // An empty altitude falls back to the unknown string rather than the placeholder,
                // as it does in buildItems.
                if (LocationVisibility.isAltitudeVisible(oldState.location)) {
                    formatAltitude(formattedInfo).let {
                        add(
                            WatermarkInfo(
                                iconRes = R.drawable.ic_watermark_altitude,
                                value = it.ifEmpty { R.string.unknown.stringRes() },
                            )
                        )
                    }
                }
                // When the remark is enabled but its content is empty, the remark_tips string is
                // shown instead. Among these entries only this one sets a name.
                if (oldState.data.remark.isRemarkEnabled()) {
                    add(
                        WatermarkInfo(
                            iconRes = R.drawable.ic_remark,
                            value = oldState.data.remark.content.takeIf { it.isNotEmpty() }
                                ?: R.string.remark_tips.stringRes(),
                            name = R.string.remark.stringRes()
                        )
                    )
                }
            }
            // Weather data is stored here but adds no entry to infoList.
            oldState.copy(
                location = oldState.location.copy(data = formattedInfo),
                weather = oldState.weather.copy(data = info),
                infoList = infoList
            )
        }
    }
}
