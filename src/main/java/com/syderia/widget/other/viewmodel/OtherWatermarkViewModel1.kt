/*
 * Keeps the state of one watermark form whose fields cover a title, weather, time, location,
 * several editable text items and a remark. createInitialStateFlow supplies the default state and
 * parseWatermarkInfo rebuilds a saved state from JSON. buildEditItems turns the current state into
 * an ordered list of editor items, and updateWatermarkItems reads such a list back into the state.
 * updateLocationAndWeather rebuilds infoList, the title/content pairs for the watermark lines,
 * from the current switches and fresh location and weather data. Both update methods replace the
 * shared uiState with a compare-and-set retry loop, and updateWatermarkItems ends by calling
 * updateLocationAndWeather so infoList follows the switches it has just stored.
 */
package com.syderia.widget.other.viewmodel

import androidx.appcompat.widget.pgwmc
import androidx.camera.video.pgwma
import androidx.exifinterface.media.pgwma
import com.google.gson.internal.pgwma
import com.google.gson.internal.pgwmb
import com.google.gson.reflect.TypeToken
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.cam.ui.video.buildItem
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.util.TimeFormatter
import com.syderia.common.ext.formatAltitude
import com.syderia.common.ext.formatLatLng
import com.syderia.common.ext.formatWeather
import app.common.util.resString
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.addressItem
import com.syderia.ui.edit.model.altitudeItem
import com.syderia.ui.edit.model.customContentItem
import com.syderia.ui.edit.model.isItemEnabled
import com.syderia.ui.edit.model.latLngItem
import com.syderia.ui.edit.model.mapItem
import com.syderia.ui.edit.model.placeholderItem
import com.syderia.ui.edit.model.remarkItem
import com.syderia.ui.edit.model.timeWrapper
import com.syderia.ui.edit.model.titleItem
import com.syderia.ui.edit.model.weatherItem
import com.syderia.widget.base.addressText
import com.syderia.widget.other.model.OtherModel1
import kotlin.collections.unsigned.pgwmb
import kotlinx.coroutines.flow.MutableStateFlow
import viewmodel.BaseWatermarkViewModel
import visibility.isAddressVisible
import visibility.isAltitudeVisible
import visibility.isLatLngVisible
import visibility.isWeatherVisible

/**
 * The state flow itself comes from BaseWatermarkViewModel; this class only fills in the
 * form-specific parts of building, parsing and updating it.
 */
class OtherWatermarkViewModel1 : BaseWatermarkViewModel<OtherModel1>() {

    /**
     * The itemType codes 1010 and 1021 to 1024 set here are the keys updateWatermarkItems searches
     * for with first, so each must stay present and unique. company and workerNumber pass no
     * switchType and take the constructor's default.
     */
    override fun createInitialStateFlow(): MutableStateFlow<WatermarkUiState<OtherModel1>> {
        // Only the lat/lng and altitude switches are given here; the address switch keeps its
        // default.
        val location = WatermarkLocationInfoWrapper(
            latLngSwitchType = 1,
            altitudeSwitchType = 1,
        )
        val data = OtherModel1(
            title = WatermarkItemInfo(
                content = resString(R.string.customer_visit_record),
                switchType = 2,
                itemType = 7,
                title = resString(R.string.title)
            ),
            department = WatermarkItemInfo(
                switchType = 1,
                itemType = 1021,
                title = resString(R.string.department),
                tip = resString(R.string.department_tip),
                maxLength = 10,
                editable = true
            ),
            company = WatermarkItemInfo(
                itemType = 1010,
                title = resString(R.string.company),
                tip = resString(R.string.company_name_tips),
                maxLength = 20,
                editable = true
            ),
            accountManager = WatermarkItemInfo(
                switchType = 1,
                itemType = 1022,
                title = resString(R.string.account_manager),
                tip = resString(R.string.account_manager_tip),
                maxLength = 10,
                editable = true
            ),
            chaDingPerson = WatermarkItemInfo(
                switchType = 1,
                itemType = 1024,
                title = resString(R.string.cha_ding_person),
                tip = resString(R.string.cha_ding_person_tip),
                maxLength = 10,
                editable = true
            ),
            workerNumber = WatermarkItemInfo(
                itemType = 1023,
                title = resString(R.string.worker_number),
                tip = resString(R.string.worker_number_tip),
                maxLength = 10,
                editable = true
            ),
            remark = WatermarkItemInfo(
                switchType = 1,
                itemType = 5,
                title = resString(R.string.remark),
                tip = resString(R.string.input_remark_hint),
                editable = true
            ),
        )
        return MutableStateFlow(WatermarkUiState(location = location, data = data))
    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument OtherModel1 at runtime, so Gson
     * builds data as OtherModel1 rather than as a map. Malformed JSON makes Gson throw instead of
     * returning a state.
     */
    override fun parseWatermarkInfo(watermarkJsonInfo: String): WatermarkUiState<OtherModel1> {
        return GsonProvider.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<OtherModel1>>() {}.type
        )
    }

    /**
     * The order of adds is the order of the editor list. A list that updateWatermarkItems later
     * receives must still hold items with itemType 1010 and 1021 to 1024, because it looks them up
     * with first.
     */
    override fun buildEditItems(): ArrayList<WatermarkItemInfo> {
        // Shared fallback text for an empty address or lat/lng; altitude uses the unknown string
        // instead.
        val defaultText = pgwmb()
        // Read once, so every item is built from the same state snapshot even if the flow changes
        // meanwhile.
        val uiState = uiState.value
        val addressText = uiState.addressText()
        return arrayListOf<WatermarkItemInfo>().apply {
            add(uiState.customContent.customContentItem())
            add(placeholderItem())
            add(uiState.data.title)
            add(
                WatermarkItemInfo(
                    title = resString(R.string.weather),
                    content = uiState.pgwma(),
                    itemType = 2,
                    switchType = uiState.weather.switchType
                )
            )
            // The time is shown as formatted timeText, not as content, and keeps the state's own
            // editable flag.
            add(
                WatermarkItemInfo(
                    title = resString(R.string.time),
                    timeText = TimeFormatter.format(
                        WatermarkTimeInfo(uiState.time.timeType, uiState.time.data)
                    ),
                    itemType = 0,
                    switchType = uiState.time.switchType,
                    editable = uiState.time.editable,
                )
            )
            add(uiState.data.accountManager.copy(content = uiState.data.accountManager.content))
            add(uiState.data.workerNumber.copy(content = uiState.data.workerNumber.content))
            add(uiState.data.chaDingPerson.copy(content = uiState.data.chaDingPerson.content))
            // Editable unless location is available and no address text exists. For example, an
            // empty address with location available gives false, and the same empty address with
            // location unavailable gives true.
            add(
                WatermarkItemInfo(
                    title = resString(R.string.cha_ding_address),
                    content = addressText.ifEmpty { defaultText },
                    itemType = 1,
                    switchType = uiState.location.addressSwitchType,
                    editable = addressText.isNotEmpty() || !LocationAvailability.isAvailable(),
                )
            )
            add(
                WatermarkItemInfo(
                    title = resString(R.string.lat_lng),
                    content = uiState.pgwmb().ifEmpty { defaultText },
                    itemType = 3,
                    switchType = uiState.location.latLngSwitchType
                )
            )
            // Altitude falls back to the unknown string rather than defaultText.
            add(
                WatermarkItemInfo(
                    title = resString(R.string.altitude),
                    content = uiState.pgwmc().ifEmpty {
                        resString(R.string.unknown)
                    },
                    itemType = 4,
                    switchType = uiState.location.altitudeSwitchType
                )
            )
            add(uiState.data.remark.copy(content = uiState.data.remark.content))
            add(uiState.data.department.copy(content = uiState.data.department.content))
            add(uiState.data.company.copy(content = uiState.data.company.content))
            // The item from buildItem is appended last, after all form fields.
            add(uiState.buildItem())
        }
    }

    /**
     * Loops until compareAndSet succeeds. If another update replaced the state after origin was
     * read, the set fails and everything is rebuilt from the fresh value, so no concurrent change
     * is overwritten with stale data.
     */
    override fun updateLocationAndWeather(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        while (true) {
            val origin = uiState.value
            val newLocation = locationInfo.pgwma()
            // The order of the entries is fixed as weather, account manager, worker number,
            // person, address, lat/lng, altitude and remark. Each appears only when its switch or
            // visibility check passes. Title, department and company never enter infoList here.
            val infoList = mutableListOf<WatermarkInfo>().apply {
                val defaultText = pgwmb()
                // Visibility is judged on the stored weather switch, while the text comes from the
                // new info argument.
                if (isWeatherVisible(origin.weather)) {
                    add(
                        WatermarkInfo(
                            title = resString(R.string.weather),
                            content = info.formatWeather(),
                        )
                    )
                }
                // An enabled item with empty content shows its tip string, so an enabled line is
                // never left blank.
                if (origin.data.accountManager.isItemEnabled()) {
                    add(
                        WatermarkInfo(
                            title = resString(R.string.account_manager),
                            content = origin.data.accountManager.content.ifEmpty {
                                resString(R.string.account_manager_tip)
                            },
                        )
                    )
                }
                if (origin.data.workerNumber.isItemEnabled()) {
                    add(
                        WatermarkInfo(
                            title = resString(R.string.worker_number),
                            content = origin.data.workerNumber.content.ifEmpty {
                                resString(R.string.worker_number_tip)
                            },
                        )
                    )
                }
                if (origin.data.chaDingPerson.isItemEnabled()) {
                    add(
                        WatermarkInfo(
                            title = resString(R.string.cha_ding_person),
                            content = origin.data.chaDingPerson.content.ifEmpty {
                                resString(R.string.cha_ding_person_tip)
                            },
                        )
                    )
                }
                // The address text comes from addressContent, not from newLocation.
                if (isAddressVisible(origin.location)) {
                    add(
                        WatermarkInfo(
                            title = resString(R.string.cha_ding_address),
                            content = addressContent(),
                        )
                    )
                }
                // Lat/lng and altitude are formatted from the new location data, and the
                // visibility checks read the stored switches in origin.location.
                if (isLatLngVisible(origin.location)) {
                    add(
                        WatermarkInfo(
                            title = resString(R.string.lat_lng),
                            content = newLocation.formatLatLng().ifEmpty { defaultText },
                        )
                    )
                }
                if (isAltitudeVisible(origin.location)) {
                    add(
                        WatermarkInfo(
                            title = resString(R.string.altitude),
                            content = newLocation.formatAltitude()
                                .ifEmpty { resString(R.string.unknown) },
                        )
                    )
                }
                // An empty remark shows remark_tips, which differs from the input_remark_hint
                // shown as the editor placeholder.
                if (origin.data.remark.isItemEnabled()) {
                    add(
                        WatermarkInfo(
                            title = resString(R.string.remark),
                            content = origin.data.remark.content.ifEmpty {
                                resString(R.string.remark_tips)
                            },
                        )
                    )
                }
            }
            // The new location and weather data are stored with infoList, so later calls can reuse
            // them.
            val newState = origin.copy(
                infoList = infoList,
                location = origin.location.copy(
                    data = newLocation
                ),
                weather = origin.weather.copy(
                    data = info
                ),
            )
            // compareAndSet on a StateFlow compares by equality, so an equal but replaced value
            // still counts as a match.
            if (uiState.compareAndSet(origin, newState)) {
                break
            }
        }
    }

    /**
     * Rebuilds the state from an edited item list. Each lookup through first throws
     * NoSuchElementException when its itemType is missing, and that aborts the update before
     * anything is stored.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        while (true) {
            val origin = uiState.value
            val timeWrapperInfo = dataList.timeWrapper(origin)
            val newWeatherInfo =
                origin.weather.copy(switchType = dataList.weatherItem().switchType)
            // The three location switches come from the list, and the location data is passed
            // through origin.pgwma.
            val newLocationInfo = origin.location.copy(addressSwitchType = dataList.addressItem().switchType,
                latLngSwitchType = dataList.latLngItem().switchType,
                altitudeSwitchType = dataList.altitudeItem().switchType,
                data = origin.pgwma(origin.location.data))
            // A fresh MapControlInfo is built with only the switch from the map item, so any other
            // map-control fields take their defaults.
            val mapControl = MapControlInfo(switchType = dataList.mapItem().switchType)
            val title = dataList.titleItem()
            val company = dataList.first {
                it.itemType == 1010
            }
            val department = dataList.first {
                it.itemType == 1021
            }
            val accountManager = dataList.first {
                it.itemType == 1022
            }
            val chaDingPerson = dataList.first {
                it.itemType == 1024
            }
            val workerNumber = dataList.first {
                it.itemType == 1023
            }
            val remark = dataList.remarkItem()
            // Every form field is replaced by the edited list item as it arrives, content and
            // switch included.
            val newEditInfo = OtherModel1(
                title = title,
                department = department,
                company = company,
                accountManager = accountManager,
                chaDingPerson = chaDingPerson,
                workerNumber = workerNumber,
                remark = remark,

                )
            val newState = origin.copy(
                location = newLocationInfo,
                weather = newWeatherInfo,
                time = timeWrapperInfo,
                mapControl = mapControl,
                data = newEditInfo
            )
            if (uiState.compareAndSet(origin, newState)) {
                break
            }
        }
        // Runs after the loop so infoList is rebuilt with the switch values just stored, using the
        // location and weather data already kept in state. Without this call, infoList would still
        // reflect the switches from before the edit.
        updateLocationAndWeather(uiState.value.location.data, uiState.value.weather.data)
    }

}
