/*
 * Holds the editing state of a sender/receiver watermark (title, time, two names and phone
 * numbers, weather, address, lat/lng, altitude, remark and map) in uiStateFlow. createMutableState
 * seeds the defaults, and editItems flattens the current state into the WatermarkItemInfo list the
 * editor shows. updateItems folds an edited list back into state by matching itemType codes, then
 * calls refreshInfo. refreshInfo rebuilds dataList, the ordered title/content lines, from the
 * visibility switches plus the given location and weather data. Both writers use a compareAndSet
 * retry loop, so a concurrent update forces a recompute instead of being overwritten.
 */
package watermark.other

import app.util.TimeFormatter
import app.watermark.helper.WatermarkUtils
import java.util.Date
import watermark.state.hasTime
import watermark.state.hasWeather
import watermark.state.showAltitude
import watermark.state.showLatAndLng
import watermark.state.showLocation

import kotlinx.coroutines.flow.MutableStateFlow
import app.watermark.format.decrypt
import app.watermark.format.formatLocation
import app.watermark.format.formatLocationAlt
import app.watermark.format.getAltitudeDesc
import app.watermark.format.getDescription
import app.watermark.format.getLatAndLngDesc
import app.watermark.format.locationJson
import app.watermark.format.weatherJson

import app.common.state.ValueFactory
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
import com.syderia.widget.other.model.OtherModel4
import collection.WatermarkInfoList
import app.watermark.format.getLocationDesc
import com.google.gson.reflect.TypeToken

/**
 * The itemType codes used here are the keys between editItems and updateItems: 0 time, 1 address,
 * 2 weather, 3 lat/lng, 4 altitude, 5 remark, 7 title, and 1028 to 1031 for the people fields,
 * which updateItems looks up directly.
 */
class OtherWatermarkEditor : WatermarkInfoUpdater<OtherModel4>() {
    /**
     * This is recomputed on every read. It reads uiStateFlow.value once so that every item comes
     * from the same snapshot. Changing an itemType here without also changing the lookups in
     * updateItems breaks the round trip.
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        // This text is the fallback shown in the address and lat/lng items when no formatted
        // location is available.
        val statusMessage = WatermarkUtils.getLocationStatusMessage()
        val currentState = uiStateFlow.value
        // An empty result means no address is known. This drives both the address item's content
        // and its editable flag below.
        val location = currentState.formatLocationAlt()
        // The address item is editable when an address is known, or when LocationAvailability
        // reports that location is unavailable. For example, with an empty address and location
        // available, the item shows statusMessage and is locked.
        return arrayListOf(
            WatermarkUtils.createCustomContentItem(
                currentState.customContent
            ),
            WatermarkUtils.createLogoItem(),
            currentState.data.title,
            WatermarkItemInfo(
                contentPrefix = getString3(R.string.time),
                switchType = currentState.time.switchType,
                editable = currentState.time.editable,
                itemType = 0,
                extra = GsonProvider.gson.toJson(
                    WatermarkTimeInfo(
                        currentState.time.timeType,
                        currentState.time.data
                    )
                )
            ),
            currentState.data.receiver.copy(content = currentState.data.receiver.content),
            currentState.data.receiverPhoneNum.copy(content = currentState.data.receiverPhoneNum.content),
            currentState.data.sender.copy(content = currentState.data.sender.content),
            currentState.data.senderPhoneNum.copy(content = currentState.data.senderPhoneNum.content),
            WatermarkItemInfo(
                contentPrefix = getString3(R.string.weather),
                switchType = currentState.weather.switchType,
                itemType = 2,
                content = currentState.weatherJson()
            ),
            WatermarkItemInfo(
                contentPrefix = getString3(R.string.address),
                switchType = currentState.location.addressSwitchType,
                itemType = 1,
                content = if (location.isNotEmpty()) location else statusMessage,
                editable = location.isNotEmpty() || !LocationAvailability.isAvailable()
            ),
            WatermarkItemInfo(
                contentPrefix = getString3(R.string.lat_lng),
                switchType = currentState.location.latLngSwitchType,
                itemType = 3,
                content = currentState.formatLocation().ifEmpty { statusMessage }
            ),
            WatermarkItemInfo(
                contentPrefix = getString3(R.string.altitude),
                switchType = currentState.location.altitudeSwitchType,
                itemType = 4,
                content = currentState.locationJson().run {
                    // Altitude falls back to the "unknown" string, not to statusMessage as address
                    // and lat/lng do.
                    if (this.isEmpty()) getString3(R.string.unknown) else this
                },
            ),
            currentState.data.remark,
            WatermarkUtils.createMapItem(currentState.map.switchType),
        )
    }

    /**
     * These are the initial defaults. The lat/lng, altitude, weather and remark switches start at
     * 1, and the title at 2. The four people fields keep WatermarkItemInfo's default switchType,
     * are editable, and cap input at 10 characters for names and 20 for phone numbers.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<OtherModel4>> {

        return MutableStateFlow(
            WatermarkUiState<OtherModel4>(
                location = WatermarkLocationInfoWrapper(
                    latLngSwitchType = 1,
                    altitudeSwitchType = 1
                ),
                weather = WeatherInfoWrapper(switchType = 1),
                data = OtherModel4(
                    title = WatermarkItemInfo(
                        itemType = 7,
                        switchType = 2,
                        content = getString3(R.string.express_delivery),
                        contentPrefix = getString3(R.string.title)
                    ),
                    sender = WatermarkItemInfo(
                        itemType = 1028,
                        contentPrefix = getString3(R.string.sender),
                        hint = getString3(R.string.sender_tip), maxInput = 10,
                        editable = true
                    ),
                    senderPhoneNum = WatermarkItemInfo(
                        itemType = 1029,
                        contentPrefix = getString3(R.string.sender_phone_num),
                        hint = getString3(R.string.sender_phone_num_tip), maxInput = 20,
                        editable = true
                    ),
                    receiver = WatermarkItemInfo(
                        itemType = 1030,
                        contentPrefix = getString3(R.string.receiver),
                        hint = getString3(R.string.receiver_tip), maxInput = 10,
                        editable = true
                    ),
                    receiverPhoneNum = WatermarkItemInfo(
                        itemType = 1031,
                        contentPrefix = getString3(R.string.receiver_phone_num),
                        hint = getString3(R.string.receiver_phone_num_tip), maxInput = 20,
                        editable = true
                    ),
                    remark = WatermarkItemInfo(
                        itemType = 5,
                        contentPrefix = getString3(R.string.remark),
                        hint = getString3(R.string.input_title_hint),
                        editable = true, switchType = 1
                    )
                )
            )
        )
    }

    /**
     * Subclassing TypeToken keeps the full generic type WatermarkUiState<OtherModel4> at runtime.
     * Without it, Gson could not see the OtherModel4 type argument when rebuilding the data field.
     */
    class OtherModelStateToken : TypeToken<WatermarkUiState<OtherModel4>>()

    /**
     * The JSON is parsed straight into the full state type. Malformed JSON makes Gson throw rather
     * than return defaults.
     */
    override fun buildState(json: String): WatermarkUiState<OtherModel4> {
        return GsonProvider.gson.fromJson(json, OtherModelStateToken().type)
    }

    /**
     * Only visibility switches, time and the edited model items are taken from dataList. Location
     * and weather data are kept from the current state.
     */
    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        val state = uiStateFlow
        // This is an optimistic update. It snapshots the state, builds a replacement, and retries
        // from a fresh snapshot if another writer changed uiStateFlow in between.
        while (true) {
            val currentState = state.value
            val time = WatermarkUtils.updateTimeFromItem(dataList, currentState)
            // Only the weather switch changes; the stored WeatherInfo is left as it was.
            val weather = currentState.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(dataList).switchType)
            val location = currentState.location
            // The location data carries over unchanged, and the address, lat/lng and altitude
            // switches are replaced from their items.
            val updatedLocation = location.copy(
                data = location.data,
                addressSwitchType = WatermarkUtils.findItemTypeOne(dataList)
                    .switchType,
                latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType,
                altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType,
            )
            // Each first { } throws NoSuchElementException if dataList lacks an item with that
            // itemType. A list from editItems always contains 1028 to 1031.
            val model = OtherModel4(
                title = WatermarkUtils.findItemTypeSeven(dataList),
                sender = dataList.first { it.itemType == 1028 },
                senderPhoneNum = dataList.first { it.itemType == 1029 },
                receiver = dataList.first { it.itemType == 1030 },
                receiverPhoneNum = dataList.first { it.itemType == 1031 },
                remark = WatermarkUtils.findItemTypeFive(dataList)
            )

            // The map control is rebuilt from the map item's switch alone.
            val newModel = currentState.copy(
                location = updatedLocation,
                weather = weather,
                time = time,
                data = model, map = MapControlInfo(
                    WatermarkUtils.findItemTypeNine(dataList).switchType,
                )
            )
            // compareAndSet succeeds only if the value still equals the snapshot read at the top
            // of this pass.
            if (state.compareAndSet(currentState, newModel)) break
        }
        // This runs after the commit, so the display lines reflect the new switches. It passes the
        // location and weather data read from the state at this point, which may already include
        // another writer's change.
        refreshInfo(uiStateFlow.value.location.data, uiStateFlow.value.weather.data)
    }

    /**
     * The lines are rebuilt from scratch on each pass, in a fixed order: time, receiver, receiver
     * phone, sender, sender phone, weather, address, lat/lng, altitude, remark.
     */
    override fun refreshInfo(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        val state = uiStateFlow
        while (true) {
            val currentState = state.value
            // The decrypted wrapper is used for the location lines and is also what gets stored as
            // location.data below.
            val locationInfoWrapper = locationInfo.decrypt()
            val statusMessage = WatermarkUtils.getLocationStatusMessage()
            val watermarkInfo = WatermarkInfoList<WatermarkInfo>()

            // 时间
            if (currentState.time.hasTime()) {
                // The stored time value is used as epoch milliseconds for Date and formatted by
                // its timeType.
                watermarkInfo.add(
                    WatermarkInfo(content = TimeFormatter.formatTime(currentState.time.timeType, Date(currentState.time.data)))
                )
            }
            // 收件人
            if (WatermarkUtils.isNotHidden(currentState.data.receiver))
                // An empty field still produces a line, using the hint text. For example, a blank
                // receiver shows the receiver_tip string under the receiver title.
                watermarkInfo.add(
                    WatermarkInfo(
                        content = currentState.data.receiver.content.ifEmpty { getString3(R.string.receiver_tip) },
                        title = getString3(R.string.receiver)
                    )
                )
            // 收件人手机号
            if (WatermarkUtils.isNotHidden(currentState.data.receiverPhoneNum))
                watermarkInfo.add(
                    WatermarkInfo(
                        content = currentState.data.receiverPhoneNum.content.ifEmpty { getString3(R.string.receiver_phone_num_tip) },
                        title = getString3(R.string.receiver_phone_num)
                    )
                )
            // 寄件人
            if (WatermarkUtils.isNotHidden(currentState.data.sender))
                watermarkInfo.add(
                    WatermarkInfo(
                        content = currentState.data.sender.content.ifEmpty { getString3(R.string.sender_tip) },
                        title = getString3(R.string.sender)
                    )
                )
            // 寄件人手机号
            if (WatermarkUtils.isNotHidden(currentState.data.senderPhoneNum))
                watermarkInfo.add(
                    WatermarkInfo(
                        content = currentState.data.senderPhoneNum.content.ifEmpty { getString3(R.string.sender_phone_num_tip) },
                        title = getString3(R.string.sender_phone_num)
                    )
                )

            // The description comes from the info argument, not from the state's stored weather.
            if (currentState.weather.hasWeather()
            ) watermarkInfo.add(
                WatermarkInfo(
                    title = getString3(R.string.weather),
                    content = info.getDescription()
                )
            )

            // The address, lat/lng and altitude lines each have their own switch check. An empty
            // description falls back to the location status message.
            if (currentState.location.showLocation()
            ) watermarkInfo.add(
                WatermarkInfo(
                    title = getString3(R.string.address),
                    content = locationInfoWrapper.getLocationDesc().ifEmpty { statusMessage }
                )
            )
            if (currentState.location.showLatAndLng()
            ) watermarkInfo.add(
                WatermarkInfo(
                    title = getString3(R.string.lat_lng),
                    content = locationInfoWrapper.getLatAndLngDesc().ifEmpty { statusMessage }
                )
            )
            if (currentState.location.showAltitude()
            ) watermarkInfo.add(
                WatermarkInfo(
                    title = getString3(R.string.altitude),
                    content = locationInfoWrapper.getAltitudeDesc().ifEmpty {
                        // Altitude again uses "unknown" rather than the status message.
                        getString3(R.string.unknown)
                    }
                )
            )

            // 备注
            if (WatermarkUtils.isNotHidden(currentState.data.remark))
                // An empty remark shows remark_tips, which is a different string from the
                // input_title_hint shown in the editor.
                watermarkInfo.add(
                    WatermarkInfo(
                        content = currentState.data.remark.content.ifEmpty {
                            getString3(
                                R.string.remark_tips
                            )
                        },
                        title = getString3(R.string.remark)
                    )
                )
            // This runs on the assembled list before it is stored in state.
            WatermarkUtils.checkAndLock(watermarkInfo)
            // The decrypted location, the new lines and the weather info are written in one copy,
            // so dataList always matches the data stored beside it.
            val newModel = currentState.copy(
                location = currentState.location.copy(data = locationInfoWrapper),
                dataList = watermarkInfo,
                weather = currentState.weather.copy(data = info),
            )

            // On failure the whole list is rebuilt from the newer state, so no stale line survives
            // a retry.
            if (state.compareAndSet(currentState, newModel)) break
        }
    }
}
