/*
 * Manages the editing state of a watermark with time, weather, address, lat/lng, altitude,
 * contract and remark fields, all held in the base class's uiStateFlow. createInitialState seeds
 * the defaults, and parseWatermarkInfo restores a saved state from JSON. createWatermarkItems
 * turns the current state into an ordered list of editor rows tagged by itemType.
 * updateWatermarkItems writes the edited rows back and then calls updateLocationInfo. That call
 * stores location and weather and rebuilds watermarkInfos, the name and value pairs for the fields
 * that are switched on. The itemType codes must match across all of these steps.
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
import app.common.util.stringOf
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.addressItem
import com.syderia.ui.edit.model.altitudeItem
import com.syderia.ui.edit.model.contentItem
import com.syderia.ui.edit.model.isItemEnabled
import com.syderia.ui.edit.model.latLngItem
import com.syderia.ui.edit.model.mapItem
import com.syderia.ui.edit.model.remarkItem
import com.syderia.ui.edit.model.spacerItem
import com.syderia.ui.edit.model.timeWrapper
import com.syderia.ui.edit.model.weatherItem
import com.syderia.widget.base.addressText
import com.syderia.widget.common.model.CommonModel2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlin.collections.unsigned.pgwmb_2
import viewmodel.BaseWatermarkViewmodel
import visibility.isAddressVisible
import visibility.isAltitudeVisible
import visibility.isLatLngVisible

/**
 * 水印编辑界面状态管理
 */
class CommonWatermarkViewmodel2 : BaseWatermarkViewmodel<CommonModel2>() {
    /**
     * Builds every row from one snapshot of uiStateFlow.value, so all rows show the same state.
     * The itemType codes are 0 time, 1 address, 2 weather, 3 lat/lng, 4 altitude, 5 remark and 6
     * contract. updateWatermarkItems finds the rows again by these codes, so the two methods must
     * agree on them.
     */
    override fun createWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Computed once and reused as the fallback for the address and lat/lng rows when their
        // formatted text is empty.
        val locationTip = com.google.gson.internal.pgwma_2.pgwmb()
        val uiState = uiStateFlow.value
        val addressText = uiState.addressText
        val customText = uiState.customContent.contentItem()
        val space = spacerItem()
        // Auto-update is turned off for the time row. TimeFormatter.format turns the time type and
        // timestamp into the row's data.
        val timeItem = WatermarkTimeInfo(
            timeType = uiState.time.timeType,
            time = uiState.time.data,
            enableAutoUpdate = false
        ).let { timeInfo ->
            WatermarkItemInfo(
                title = stringOf(R.string.time),
                switchType = uiState.time.switchType,
                editable = uiState.time.editable,
                itemType = 0,
                data = TimeFormatter.format(timeInfo)
            )
        }
        // Contract and remark rows are stored whole in CommonModel2 and passed through unchanged,
        // so any text the user typed is kept.
        val contract = uiState.data.contract
        val weatherText = pgwmk_2.pgwma(uiState)
        val weather = WatermarkItemInfo(
            title = stringOf(R.string.weather),
            content = weatherText,
            switchType = uiState.weather.switchType,
            itemType = 2
        )

        // The row is editable when the address text is already known or location is unavailable.
        // For example, empty address text with location available gives false, and the row then
        // shows locationTip read-only.
        val address = WatermarkItemInfo(
            title = stringOf(R.string.address),
            content = addressText.ifEmpty { locationTip },
            switchType = uiState.location.addressSwitchType,
            itemType = 1,
            editable = addressText.isNotEmpty() || !LocationAvailability.isAvailable()
        )
        val latLng = WatermarkItemInfo(
            title = stringOf(R.string.lat_lng),
            content = pgwmb_2.pgwmb(uiState).ifEmpty { locationTip },
            switchType = uiState.location.latLngSwitchType,
            itemType = 3
        )
        // Altitude falls back to the unknown string instead of locationTip, unlike the address and
        // lat/lng rows.
        val altitude = WatermarkItemInfo(
            title = stringOf(R.string.altitude),
            content = pgwmh_2.pgwmc(uiState).ifEmpty { stringOf(R.string.unknown) },
            switchType = uiState.location.altitudeSwitchType,
            itemType = 4
        )
        val remarkInfo = uiState.data.remark
        // The order of this list is the order of the rows handed to the editor, from the custom
        // text and spacer down to the trailing customContentItem row.
        return arrayListOf(customText,space,timeItem,contract, weather, address, latLng, altitude, remarkInfo,
            uiState.customContentItem())
    }

    /**
     * Lat/lng, altitude, weather and remark switches start at 1, and contract text is capped at 20
     * characters. Contract gets no switchType here, so whatever default WatermarkItemInfo declares
     * applies.
     */
    override fun createInitialState() = MutableStateFlow(
        WatermarkUiState<CommonModel2>(
            location = WatermarkLocationInfoWrapper(
                latLngSwitchType = 1,
                altitudeSwitchType = 1
            ),
            weather = WeatherInfoWrapper(switchType = 1),
            data = CommonModel2(
                contract = WatermarkItemInfo(
                    title = stringOf(R.string.contract_information),
                    contentHint = stringOf(R.string.contract_information_tip),
                    maxLength = 20,
                    editable = true,
                    itemType = 6
                ),
                remark = WatermarkItemInfo(
                    title = stringOf(R.string.remark),
                    contentHint = stringOf(R.string.input_remark_hint),
                    switchType = 1,
                    editable = true,
                    itemType = 5
                )
            )
        )
    )

    /**
     * The anonymous TypeToken subclass keeps the full generic type WatermarkUiState<CommonModel2>.
     * This lets Gson build a CommonModel2 for data instead of a generic map. Malformed JSON makes
     * Gson throw.
     */
    override fun parseWatermarkInfo(watermarkJsonInfo: String): WatermarkUiState<CommonModel2> {
        return GsonProvider.gson.fromJson<WatermarkUiState<CommonModel2>>(
            watermarkJsonInfo,
            object :
                TypeToken<WatermarkUiState<CommonModel2>>() {}.type
        )
    }

    /**
     * 更新水印信息
     */
    override fun updateWatermarkItems(dataList: MutableList<WatermarkItemInfo>) {
        // Writes all edited rows back in one atomic update. The lambda may run again if another
        // update races it, so it must stay free of side effects.
        uiStateFlow.update {
            // Contract is found with first on itemType 6, which throws NoSuchElementException if
            // dataList has no such row. The other rows are found through helper extensions such as
            // remarkItem.
            it.copy(
                time = dataList.timeWrapper(it),
                weather = it.weather.copy(
                    switchType = dataList.weatherItem().switchType
                ),
                location = it.location.copy(
                    data = androidx.exifinterface.media.pgwma_2.pgwma(it, it.location.data),
                    addressSwitchType = dataList.addressItem().switchType,
                    latLngSwitchType = dataList.latLngItem().switchType,
                    altitudeSwitchType = dataList.altitudeItem().switchType
                ),
                map = MapControlInfo(mapSwitch = dataList.mapItem().switchType),
                data = CommonModel2(
                    contract = dataList.first { item->
                        item.itemType == 6
                    },
                    remark = dataList.remarkItem()
                )
            )
        }
        // Runs after the state update, so watermarkInfos is rebuilt from the new switch types and
        // contract and remark text. Without it, the entries would still reflect the old settings.
        updateLocationInfo(
            locationInfo = uiStateFlow.value.location.data,
            info = uiStateFlow.value.weather.data
        )
    }

    /**
     * Stores location and weather, then rebuilds watermarkInfos. Each candidate entry survives
     * takeIf only when its item is enabled or visible, and listOfNotNull drops the rest. The kept
     * entries stay in the order contract, address, lat/lng, altitude, remark. Weather data is
     * stored but adds no entry.
     */
    override fun updateLocationInfo(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        uiStateFlow.update {
            // The same value is stored as location data and formatted into the address, lat/lng
            // and altitude entries, so stored data and text agree within this update.
            val copiedLocation = com.google.gson.internal.pgwmc_2.pgwma(locationInfo)
            val locationTip = com.google.gson.internal.pgwma_2.pgwmb()
            it.copy(
                location = it.location.copy(
                    data = copiedLocation
                ),
                weather = it.weather.copy(
                    data = info
                ),
                watermarkInfos = listOfNotNull(
                    WatermarkInfo(
                        name = stringOf(R.string.contract_information),
                        value = it.data.contract.content.ifEmpty {
                            // Empty contract text falls back to the hint string, so an enabled but
                            // blank contract still yields an entry.
                            stringOf(R.string.contract_information_tip)
                        }
                    ).takeIf { _ ->
                        it.data.contract.isItemEnabled()
                    },
                    WatermarkInfo(
                        name = stringOf(R.string.address),
                        value = copiedLocation.formatAddress()
                            .ifEmpty {
                                locationTip
                            }
                    ).takeIf { _ ->
                        it.location.isAddressVisible
                    },
                    WatermarkInfo(
                        name = stringOf(R.string.lat_lng),
                        value = copiedLocation.formatLatLng()
                            .ifEmpty {
                                locationTip
                            }
                    ).takeIf { _ ->
                        it.location.isLatLngVisible
                    },
                    WatermarkInfo(
                        name = stringOf(R.string.altitude),
                        value = copiedLocation.formatAltitude()
                            .ifEmpty {
                                // Altitude uses the unknown string here too, matching its editor
                                // row.
                                stringOf(R.string.unknown)
                            }
                    ).takeIf { _ ->
                        it.location.isAltitudeVisible
                    },
                    WatermarkInfo(
                        name = stringOf(R.string.remark),
                        value = it.data.remark.content.ifEmpty {
                            // Empty remark text falls back to remark_tips, which is a different
                            // string from the input hint used on the editor row.
                            stringOf(R.string.remark_tips)
                        }
                    ).takeIf { _ ->
                        it.data.remark.isItemEnabled()
                    }
                )
            )
        }
    }
}
