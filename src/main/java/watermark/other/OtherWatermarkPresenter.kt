/*
 * Drives the editor items and rendered rows of the OtherModel1 watermark. editItems turns the
 * current uiStateFlow state into the editable item list. updateItems writes an edited list back
 * into state and then calls refreshInfo. refreshInfo rebuilds the rendered WatermarkInfo rows from
 * the stored switches plus the given location and weather. createMutableState supplies the
 * starting state, and buildState restores one from JSON. Every path reads and writes the single
 * uiStateFlow that the class inherits through WatermarkInfoUpdater.
 */
package watermark.other

import watermark.state.showLatAndLng
import watermark.state.showAltitude
import watermark.state.showLocation
import watermark.state.hasWeather
import watermark.state.hasTime
import java.util.Date
import app.util.TimeFormatter
import app.watermark.helper.WatermarkUtils

import kotlinx.coroutines.flow.MutableStateFlow
import app.watermark.format.decrypt
import app.watermark.format.formatLocation
import app.watermark.format.getDescription
import app.watermark.format.locationJson
import app.watermark.format.weatherJson

import app.common.state.ValueFactory
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString3



import collection.WatermarkInfoList
import app.watermark.format.formatLocationAlt
import app.watermark.format.getLocationDesc
import app.watermark.format.getAltitudeDesc
import app.watermark.format.getLatAndLngDesc

import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.other.model.OtherModel1

import kotlinx.coroutines.flow.update


class OtherWatermarkPresenter : WatermarkInfoUpdater<OtherModel1>() {

    /**
     * Recomputed from uiStateFlow.value on every read, so the list reflects the state at the
     * moment of access. The array order below is the order of the returned list.
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        // Read once and reused as the fallback text for both the address and lat/lng items when
        // their formatted text is empty.
        val statusMessage = WatermarkUtils.getLocationStatusMessage()
        val state = uiStateFlow.value
        val displayText = state.formatLocationAlt()
        // Items stored in state.data (title, accountManager, workerNumber, chaDingPerson, remark,
        // department, company) are mixed with items built here from the weather, time, location
        // and map settings. The built items are tagged with itemType 2, 0, 1, 3 and 4. Address
        // example: an empty displayText while location is available gives the status message and
        // makes the item not editable. An empty displayText while location is unavailable still
        // makes the item editable.
        val info =
            arrayOf(
                WatermarkUtils.createCustomContentItem(state.customContent), // 自定义内容
                WatermarkUtils.createLogoItem(), // 水印Logo
                state.data.title, // 水印标题
                WatermarkItemInfo(
                    content = state.weatherJson(),
                    switchType = state.weather.switchType,
                    itemType = 2, // WeatherItem
                    contentPrefix = getString3(R.string.weather)
                ), // 天气
                WatermarkItemInfo(
                    switchType = state.time.switchType,
                    editable = state.time.editable,
                    itemType = 0,
                    contentPrefix = getString3(R.string.time),
                    extra = GsonProvider.gson.toJson(
                        WatermarkTimeInfo(
                            state.time.timeType,
                            state.time.data
                        )
                    )
                ), // 时间
                state.data.accountManager.copy(content = state.data.accountManager.content), // 业务员
                state.data.workerNumber.copy(content = state.data.workerNumber.content), // 工号
                state.data.chaDingPerson.copy(content = state.data.chaDingPerson.content), // 乍丁人
                WatermarkItemInfo(
                    content = displayText.ifEmpty { statusMessage },
                    switchType = state.location.addressSwitchType,
                    editable = displayText.isNotEmpty() || !LocationAvailability.isAvailable(),
                    itemType = 1, // 详细地址
                    contentPrefix = getString3(R.string.cha_ding_address)
                ),
                WatermarkItemInfo(
                    content = state.formatLocation().ifEmpty { statusMessage },
                    itemType = 3, // 坐标
                    contentPrefix = getString3(R.string.lat_lng),
                    switchType = state.location.latLngSwitchType
                ),
                WatermarkItemInfo(
                    content = state.locationJson().ifEmpty { getString3(R.string.unknown) },
                    itemType = 4, // 海拔
                    contentPrefix = getString3(R.string.altitude),
                    switchType = state.location.altitudeSwitchType
                ), // 海拔
                state.data.remark.copy(content = state.data.remark.content), // 备注
                state.data.department.copy(content = state.data.department.content), // 部门
                state.data.company.copy(content = state.data.company.content), // 公司
                WatermarkUtils.createMapItem(state.map.switchType),
            )
        return arrayListOf(*info)
    }

    /**
     * Writes an edited editor list back into state. Switch types for weather, address, lat/lng,
     * altitude and map, plus the time entry, are read from the matching items. The stored location
     * data is kept, and OtherModel1 is rebuilt entirely from the list's items.
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        // dataList must hold items with itemType 1021, 1010, 1022, 1024 and 1023, because first
        // throws NoSuchElementException when nothing matches. A list from editItems built on the
        // state from createMutableState has all five, since that state tags department, company,
        // accountManager, chaDingPerson and workerNumber with those numbers.
        uiStateFlow.update { state ->
            state.copy(
                time = WatermarkUtils.updateTimeFromItem(dataList, state),
                weather = state.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(dataList).switchType),
                location = state.location.copy(
                    data = state.location.data,
                    addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType,
                    latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType,
                    altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType
                ),
                map = MapControlInfo(switchType = WatermarkUtils.findItemTypeNine(dataList).switchType),
                data = OtherModel1(
                    title = WatermarkUtils.findItemTypeSeven(dataList),
                    department = dataList.first { it.itemType == 1021 },
                    company = dataList.first { it.itemType == 1010 },
                    accountManager = dataList.first { it.itemType == 1022 },
                    chaDingPerson = dataList.first { it.itemType == 1024 },
                    workerNumber = dataList.first { it.itemType == 1023 },
                    remark = WatermarkUtils.findItemTypeFive(dataList)
                )
            )
        }
        // Runs after update, so refreshInfo sees the new switch types and rebuilds dataList. It
        // rereads uiStateFlow.value and passes the location and weather data that update left
        // unchanged.
        refreshInfo(uiStateFlow.value.location.data, uiStateFlow.value.weather.data)
    }

    /**
     * Starting state: lat/lng and altitude switches are set to 1, and the title holds
     * customer_visit_record with switchType 2. chaDingPerson, department, accountManager,
     * workerNumber, remark and company are editable with a prompt. maxInput is 10 for the first
     * four, 20 for company and not given for remark. The itemType values here are the keys
     * updateItems searches for.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<OtherModel1>> {
        return MutableStateFlow(
            WatermarkUiState(
                location = WatermarkLocationInfoWrapper(
                    latLngSwitchType = 1,
                    altitudeSwitchType = 1,
                ),
                data = OtherModel1(
                    title = WatermarkItemInfo(
                        content = getString3(R.string.customer_visit_record),
                        switchType = 2,
                        itemType = 7,
                        contentPrefix = getString3(R.string.title)
                    ),
                    chaDingPerson = WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        itemType = 1024,
                        contentPrefix = getString3(R.string.cha_ding_person),
                        hint = getString3(R.string.cha_ding_person_tip),
                        maxInput = 10
                    ), // 乍丁人
                    department = WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        itemType = 1021,
                        contentPrefix = getString3(R.string.department),
                        hint = getString3(R.string.department_tip),
                        maxInput = 10
                    ), // 部门
                    accountManager = WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        itemType = 1022,
                        contentPrefix = getString3(R.string.account_manager),
                        hint = getString3(R.string.account_manager_tip),
                        maxInput = 10
                    ), // 业务员
                    workerNumber = WatermarkItemInfo(
                        editable = true,
                        itemType = 1023,
                        contentPrefix = getString3(R.string.worker_number),
                        hint = getString3(R.string.worker_number_tip),
                        maxInput = 10
                    ), // 工号
                    remark = WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        itemType = 5,
                        contentPrefix = getString3(R.string.remark),
                        hint = getString3(R.string.input_remark_hint),
                    ), // 备注
                    company = WatermarkItemInfo(
                        editable = true,
                        itemType = 1010,
                        contentPrefix = getString3(R.string.company),
                        hint = getString3(R.string.company_name_tips),
                        maxInput = 20
                    ), // 公司名称
                )
            )
        )
    }

    /**
     * The TypeToken's type keeps OtherModel1 as the generic argument, which a plain class literal
     * would lose. Malformed JSON makes fromJson throw JsonSyntaxException.
     */
    override fun buildState(json: String): WatermarkUiState<OtherModel1> {
        return GsonProvider.gson.fromJson(json, OtherStateToken().type)
    }

    /**
     * Rebuilds the rendered rows from the switches in state plus the given location and weather,
     * then stores all three together. Rows keep a fixed order: weather, accountManager,
     * workerNumber, chaDingPerson, address, lat/lng, altitude, remark. Each row is added only when
     * its show check passes.
     */
    override fun refreshInfo(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        // update may run this lambda more than once if another writer changes the value
        // concurrently. Everything inside, decrypt included, is recomputed on each attempt, and
        // only the result of the successful attempt is stored.
        uiStateFlow.update { state ->
            val locationStatus = WatermarkUtils.getLocationStatusMessage()
            val watermarkInfoList = WatermarkInfoList<WatermarkInfo>()
            // This decrypted copy feeds the three location rows and is also the location data
            // saved into state below.
            val locationInfoCopy = locationInfo.decrypt()
            if (state.weather.hasWeather()) {
                watermarkInfoList.add(
                    WatermarkInfo(
                        title = getString3(R.string.weather),
                        content = info.getDescription()
                    )
                )
            }
            // A hidden field adds no row. A visible field with empty content shows its tip text
            // instead; for example, an empty accountManager gives the account_manager_tip string
            // as the row content.
            if (WatermarkUtils.isNotHidden(state.data.accountManager)) {
                watermarkInfoList.add(
                    WatermarkInfo(
                        title = getString3(R.string.account_manager),
                        content = state.data.accountManager.content.ifEmpty {
                            getString3(R.string.account_manager_tip)
                        }
                    )
                )
            }
            if (WatermarkUtils.isNotHidden(state.data.workerNumber)) {
                watermarkInfoList.add(
                    WatermarkInfo(
                        title = getString3(R.string.worker_number),
                        content = state.data.workerNumber.content.ifEmpty {
                            getString3(R.string.worker_number_tip)
                        }
                    )
                )
            }
            if (WatermarkUtils.isNotHidden(state.data.chaDingPerson)) {
                watermarkInfoList.add(
                    WatermarkInfo(
                        title = getString3(R.string.cha_ding_person),
                        content = state.data.chaDingPerson.content.ifEmpty {
                            getString3(R.string.cha_ding_person_tip)
                        }
                    )
                )
            }
            // The address and lat/lng rows fall back to the status message when their text is
            // empty, while altitude falls back to the unknown string.
            if (state.location.showLocation()) {
                watermarkInfoList.add(
                    WatermarkInfo(
                        title = getString3(R.string.cha_ding_address),
                        content = locationInfoCopy.getLocationDesc().ifEmpty { locationStatus }
                    )
                )
            }
            if (state.location.showLatAndLng()) {
                watermarkInfoList.add(
                    WatermarkInfo(
                        title = getString3(R.string.lat_lng),
                        content = locationInfoCopy.getLatAndLngDesc().ifEmpty { locationStatus }
                    )
                )
            }
            if (state.location.showAltitude()) {
                watermarkInfoList.add(
                    WatermarkInfo(
                        title = getString3(R.string.altitude),
                        content = locationInfoCopy.getAltitudeDesc().ifEmpty { getString3(R.string.unknown) }
                    )
                )
            }
            if (WatermarkUtils.isNotHidden(state.data.remark)) {
                watermarkInfoList.add(
                    WatermarkInfo(
                        title = getString3(R.string.remark),
                        content = state.data.remark.content.ifEmpty {
                            getString3(R.string.remark_tips)
                        }
                    )
                )
            }
            // The finished list goes through WatermarkUtils.checkAndLock after every row is added
            // and before it is stored.
            WatermarkUtils.checkAndLock(watermarkInfoList)
            // Saves the given weather and the decrypted location alongside the rows, so a later
            // commitState, which reads both back from state, renders from these same inputs.
            state.copy(
                location = state.location.copy(data = locationInfoCopy),
                weather = state.weather.copy(data = info),
                dataList = watermarkInfoList
            )
        }
    }
}
