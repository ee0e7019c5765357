/*
 * Manages the editing state of a text watermark with a title, address and time, stored in the base
 * class's uiStateFlow. createInitialState seeds the title row, and parseWatermarkInfo restores a
 * saved state from JSON. createWatermarkItems builds the editor rows from the current state.
 * updateWatermarkItems writes edits back and then calls updateLocationInfo, which rebuilds
 * watermarkInfos from address and time visibility.
 */
package com.syderia.widget.common.viewmodel

import com.google.gson.reflect.TypeToken
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.cam.ui.video.customContentItem
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.util.TimeFormatter
import com.syderia.common.ext.formatAddress
import app.common.util.stringOf
import com.syderia.common.util.DateFormatter
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.addressItem
import com.syderia.ui.edit.model.contentItem
import com.syderia.ui.edit.model.mapItem
import com.syderia.ui.edit.model.spacerItem
import com.syderia.ui.edit.model.timeWrapper
import com.syderia.ui.edit.model.titleItem
import com.syderia.widget.base.addressText
import com.syderia.widget.common.model.CommonModel3
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import viewmodel.BaseWatermarkViewmodel
import visibility.isAddressVisible
import visibility.isTimeVisible
import java.util.Date

/**
 * 水印编辑界面状态管理
 */
class CommonWatermarkViewmodel3 : BaseWatermarkViewmodel<CommonModel3>() {
    /**
     * Builds the rows from one snapshot in this order: custom text, spacer, title (itemType 7),
     * address (1), time (0) and the trailing custom content row.
     */
    override fun createWatermarkItems(): ArrayList<WatermarkItemInfo> {
        val locationTip = com.google.gson.internal.pgwma_2.pgwmb()
        val uiState = uiStateFlow.value
        val addressText = uiState.addressText
        val customText = uiState.customContent.contentItem()
        val space = spacerItem()
        // The title row is taken whole from CommonModel3, so edited text and switch state carry
        // over.
        val title = uiState.data.title

        // Editable when the address text is known or location is unavailable. Empty text with
        // location available yields a read-only row showing locationTip.
        val address = WatermarkItemInfo(
            title = stringOf(R.string.address),
            content = addressText.ifEmpty { locationTip },
            switchType = uiState.location.addressSwitchType,
            itemType = 1,
            editable = addressText.isNotEmpty() || !LocationAvailability.isAvailable()
        )
        // Unlike the time row in CommonWatermarkViewmodel2, enableAutoUpdate is not passed here,
        // so WatermarkTimeInfo's default applies.
        val timeItem = WatermarkTimeInfo(
            timeType = uiState.time.timeType,
            time = uiState.time.data,
        ).let { timeInfo ->
            WatermarkItemInfo(
                title = stringOf(R.string.time),
                switchType = uiState.time.switchType,
                editable = uiState.time.editable,
                itemType = 0,
                data = TimeFormatter.format(timeInfo)
            )
        }
        return arrayListOf(customText,space, title, address, timeItem, uiState.customContentItem())
    }

    /**
     * Only the title row is customized, with switchType 2 and text_watermark_tip as content. All
     * other state uses the WatermarkUiState defaults.
     */
    override fun createInitialState() = MutableStateFlow(
        WatermarkUiState(
            data = CommonModel3(
                title = WatermarkItemInfo(
                    title = stringOf(R.string.title),
                    itemType = 7,
                    content = stringOf(R.string.text_watermark_tip),
                    switchType = 2
                )
            )
        )
    )

    /**
     * The TypeToken subclass keeps the generic type, so Gson builds a CommonModel3 for data.
     * Malformed JSON makes Gson throw.
     */
    override fun parseWatermarkInfo(watermarkJsonInfo: String): WatermarkUiState<CommonModel3> {
        return GsonProvider.gson.fromJson<WatermarkUiState<CommonModel3>>(
            watermarkJsonInfo,
            object :
                TypeToken<WatermarkUiState<CommonModel3>>() {}.type
        )
    }

    /**
     * 更新水印信息
     */
    override fun updateWatermarkItems(dataList: MutableList<WatermarkItemInfo>) {
        // Only time, the address switch, the map switch and the title are written back. Weather
        // and the other location switches keep their previous values.
        uiStateFlow.update {
            it.copy(
                time = dataList.timeWrapper(it),
                location = it.location.copy(
                    data = androidx.exifinterface.media.pgwma_2.pgwma(it, it.location.data),
                    addressSwitchType = dataList.addressItem().switchType
                ),
                map = MapControlInfo(mapSwitch = dataList.mapItem().switchType),
                data = CommonModel3(
                    title = dataList.titleItem()
                )
            )
        }
        // Called after the update, so watermarkInfos picks up the new address visibility and time
        // settings.
        updateLocationInfo(
            locationInfo = uiStateFlow.value.location.data,
            info = uiStateFlow.value.weather.data
        )
    }

    /**
     * Builds at most two entries, address then time. Hidden ones become null through takeIf and
     * are removed by listOfNotNull.
     */
    override fun updateLocationInfo(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        uiStateFlow.update {
            // One value is both stored as location data and formatted for the address entry.
            val copiedLocation = com.google.gson.internal.pgwmc_2.pgwma(locationInfo)
            val locationTip = com.google.gson.internal.pgwma_2.pgwmb()
            // The time entry reads its fields from uiStateFlow.value rather than from it, and this
            // update leaves time unchanged. java.util.Date treats time.data as milliseconds since
            // the epoch, and DateFormatter.format applies the stored timeType.
            it.copy(
                location = it.location.copy(
                    data = copiedLocation
                ),
                weather = it.weather.copy(
                    data = info
                ),
                watermarkInfos = listOfNotNull(
                    WatermarkInfo(
                        name = stringOf(R.string.address),
                        value = copiedLocation.formatAddress()
                            .ifEmpty {
                                // An empty formatted address falls back to locationTip, the same
                                // text the editor row shows.
                                locationTip
                            }
                    ).takeIf { _ ->
                        it.location.isAddressVisible
                    },
                    WatermarkInfo(
                        name = stringOf(R.string.time),
                        value = DateFormatter.format(
                            timeType = uiStateFlow.value.time.timeType,
                            date = Date(uiStateFlow.value.time.data)
                        )
                    ).takeIf { _ ->
                        uiStateFlow.value.time.isTimeVisible
                    }
                )
            )
        }
    }
}
