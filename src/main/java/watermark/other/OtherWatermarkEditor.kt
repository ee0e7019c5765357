package watermark.other

import app.common.state.ValueFactory
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString3
import app.watermark.helper.WatermarkUtils
import aa.CoroutineLauncher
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
import com.syderia.widget.other.model.OtherModel4
import e9.WatermarkInfoList
import q1.GenericTypeToken
import watermark.clean.ImagePickResultCallback
import watermark.clean.ImageScaleUtils
import watermark.clean.LocationDataMerger
import watermark.clean.RotationUtils
import watermark.clean.VideoCodecUtils
import watermark.clean.WatermarkMiscUtils
import y9.StateFlow

class OtherWatermarkEditor : WatermarkInfoUpdater<OtherModel4>() {
    override fun getEditItems(): ArrayList<WatermarkItemInfo> {
        val statusMessage = WatermarkUtils.getLocationStatusMessage()
        val currentState = mutableStateFlow().value
        // An empty string means no formatted location yet. The address item then shows the
        // location status message instead.
        val location = VideoCodecUtils.formatLocationAlt(currentState)
        // Every item is built from the single snapshot currentState, so the list cannot mix two
        // different states.
        return WatermarkUtils.arrayListOf(
            WatermarkUtils.createCustomContentItem(
                currentState.customContent
            ),
            WatermarkUtils.createLogoItem(),
            currentState.data.title,
            WatermarkItemInfo(
                title = getString3(R.string.time),
                switchType = currentState.time.switchType,
                lockEdit = currentState.time.editable,
                itemType = 0,
                content2 = WatermarkUtils.toJsonString(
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
                title = getString3(R.string.weather),
                switchType = currentState.weather.switchType,
                itemType = 2,
                content = ImagePickResultCallback.weatherJson(currentState)
            ),
            WatermarkItemInfo(
                title = getString3(R.string.address),
                switchType = currentState.location.addressSwitchType,
                itemType = 1,
                content = if (location.isNotEmpty()) location else statusMessage,
                lockEdit = location.isNotEmpty() || !LocationAvailability.isAvailable()
            ),
            WatermarkItemInfo(
                title = getString3(R.string.lat_lng),
                switchType = currentState.location.latLngSwitchType,
                itemType = 3,
                content = VideoCodecUtils.formatLocation(currentState).ifEmpty { statusMessage }
            ),
            WatermarkItemInfo(
                title = getString3(R.string.altitude),
                switchType = currentState.location.altitudeSwitchType,
                itemType = 4,
                content = RotationUtils.locationJson(currentState).run {
                    // An empty altitude text is shown as the localized "unknown" string.
                    if (this.isEmpty()) getString3(R.string.unknown) else this
                },
            ),
            currentState.data.remark,
            ImageScaleUtils.currentWatermarkItem(currentState),
        )
    }

    override fun createMutableState(): StateFlow<WatermarkUiState<OtherModel4>> {

        // Initial state. The itemType values 1028 to 1031 here must match the values searched for
        // in updateItems, or the first() calls there throw.
        return ValueFactory.wrapValue(
            WatermarkUiState<OtherModel4>(
                location = WatermarkLocationInfoWrapper(
                    latLngSwitchType = 1,
                    altitudeSwitchType = 1
                ),
                weather = WeatherInfoWrapper(switchType = 1),
                modelValue = OtherModel4(
                    title = WatermarkItemInfo(
                        itemType = 7,
                        switchType = 2,
                        content = getString3(R.string.express_delivery),
                        title = getString3(R.string.title)
                    ),
                    sender = WatermarkItemInfo(
                        itemType = 1028,
                        title = getString3(R.string.sender),
                        tip = getString3(R.string.sender_tip), maxLength = 10,
                        lockEdit = true
                    ),
                    senderPhoneNum = WatermarkItemInfo(
                        itemType = 1029,
                        title = getString3(R.string.sender_phone_num),
                        tip = getString3(R.string.sender_phone_num_tip), maxLength = 20,
                        lockEdit = true
                    ),
                    receiver = WatermarkItemInfo(
                        itemType = 1030,
                        title = getString3(R.string.receiver),
                        tip = getString3(R.string.receiver_tip), maxLength = 10,
                        lockEdit = true
                    ),
                    receiverPhoneNum = WatermarkItemInfo(
                        itemType = 1031,
                        title = getString3(R.string.receiver_phone_num),
                        tip = getString3(R.string.receiver_phone_num_tip), maxLength = 20,
                        lockEdit = true
                    ),
                    remark = WatermarkItemInfo(
                        itemType = 5,
                        title = getString3(R.string.remark),
                        tip = getString3(R.string.input_title_hint),
                        lockEdit = true, switchType = 1
                    )
                )
            )
        )
    }

    /**
     * A subclass is used so the full generic type WatermarkUiState<OtherModel4> is kept at runtime
     * for Gson. A raw class would drop the OtherModel4 argument.
     */
    class OtherModelStateToken : GenericTypeToken<WatermarkUiState<OtherModel4>>()

    override fun buildState(json: String): WatermarkUiState<OtherModel4> {
        return GsonProvider.gson.fromJson(json, OtherModelStateToken().type)
    }

    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        val state = mutableStateFlow()
        // Compare-and-set retry loop: if another writer replaced the state since it was read,
        // everything is rebuilt from the fresh snapshot. The body may run more than once, so it
        // must not have side effects beyond building values.
        while (true) {
            val currentState = state.value
            val time = WatermarkUtils.updateTimeFromItem(dataList, currentState)
            val weather = WatermarkMiscUtils.copyWeatherWithSwitch(
                dataList, currentState.weather
            )
            val location = currentState.location
            val updatedLocation = location.copy(
                data = LocationDataMerger.merge(currentState, location.data),
                addressSwitchType = WatermarkUtils.findItemTypeOne(dataList)
                    .switchType,
                latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType,
                altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType,
            )
            val model = OtherModel4(
                title = WatermarkUtils.findItemTypeSeven(dataList),
                sender = dataList.first { it.itemType == 1028 },
                senderPhoneNum = dataList.first { it.itemType == 1029 },
                receiver = dataList.first { it.itemType == 1030 },
                receiverPhoneNum = dataList.first { it.itemType == 1031 },
                remark = WatermarkUtils.findItemTypeFive(dataList)
            )

            val newModel = currentState.copy(
                location = updatedLocation,
                weather = weather,
                time = time,
                modelValue = model, mapControl = MapControlInfo(
                    WatermarkUtils.findItemTypeNine(dataList).switchType,
                )
            )
            if (state.compareAndSet(currentState, newModel)) break
        }
        // Runs after the update loop has committed, so the watermark text is regenerated from the
        // location and weather data that are now in state.
        refreshInfo(mutableStateFlow().value.location.data, mutableStateFlow().value.weather.data)
    }

    override fun refreshInfo(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        val state = mutableStateFlow()
        // Same retry pattern as updateItems. The info list is rebuilt from each fresh snapshot, so
        // a concurrent edit is never lost.
        while (true) {
            val currentState = state.value
            // The wrapped location is used for the lat/lng and altitude text below. It is also the
            // value stored back into state, so both stay consistent.
            val locationInfoWrapper = b_2.c(locationInfo)
            val statusMessage = WatermarkUtils.getLocationStatusMessage()
            val watermarkInfo = WatermarkInfoList()

            // 时间
            if (CoroutineLauncher.isTimeShown(currentState.time)) {
                // The order of add calls fixes the order of entries in the rendered list.
                watermarkInfo.add(
                    WatermarkInfo(content = CoroutineLauncher.formatTime(currentState.time))
                )
            }
            // 收件人
            if (WatermarkUtils.isNotHidden(currentState.data.receiver))
                // An empty field is still listed, with its tip text as placeholder, as long as the
                // item is not hidden.
                watermarkInfo.add(
                    WatermarkInfo(
                        content = currentState.data.receiver.content.ifEmpty { getString3(R.string.receiver_tip) },
                        category = getString3(R.string.receiver)
                    )
                )
            // 收件人手机号
            if (WatermarkUtils.isNotHidden(currentState.data.receiverPhoneNum))
                watermarkInfo.add(
                    WatermarkInfo(
                        content = currentState.data.receiverPhoneNum.content.ifEmpty { getString3(R.string.receiver_phone_num_tip) },
                        category = getString3(R.string.receiver_phone_num)
                    )
                )
            // 寄件人
            if (WatermarkUtils.isNotHidden(currentState.data.sender))
                watermarkInfo.add(
                    WatermarkInfo(
                        content = currentState.data.sender.content.ifEmpty { getString3(R.string.sender_tip) },
                        category = getString3(R.string.sender)
                    )
                )
            // 寄件人手机号
            if (WatermarkUtils.isNotHidden(currentState.data.senderPhoneNum))
                watermarkInfo.add(
                    WatermarkInfo(
                        content = currentState.data.senderPhoneNum.content.ifEmpty { getString3(R.string.sender_phone_num_tip) },
                        category = getString3(R.string.sender_phone_num)
                    )
                )

            if (CoroutineLauncher.isWeatherShown(
                    currentState.weather
                )
            ) watermarkInfo.add(
                WatermarkInfo(
                    category = getString3(R.string.weather),
                    content = b_2.h(info)
                )
            )

            if (CoroutineLauncher.isAddressShown(
                    currentState.location
                )
            ) watermarkInfo.add(
                WatermarkInfo(
                    category = getString3(R.string.address),
                    content = addressText()
                )
            )
            if (CoroutineLauncher.isLatLngShown(
                    currentState.location
                )
            ) watermarkInfo.add(
                WatermarkInfo(
                    category = getString3(R.string.lat_lng),
                    content = b_2.f(locationInfoWrapper).ifEmpty { statusMessage }
                )
            )
            if (CoroutineLauncher.isAltitudeShown(
                    currentState.location,
                )
            ) watermarkInfo.add(
                WatermarkInfo(
                    category = getString3(R.string.altitude),
                    content = b_2.d(locationInfoWrapper).ifEmpty {
                        getString3(R.string.unknown)
                    }
                )
            )

            // 备注
            if (WatermarkUtils.isNotHidden(currentState.data.remark))
                // An empty remark falls back to remark_tips, a different string from the input
                // hint used as the edit item's tip.
                watermarkInfo.add(
                    WatermarkInfo(
                        content = currentState.data.remark.content.ifEmpty {
                            getString3(
                                R.string.remark_tips
                            )
                        },
                        category = getString3(R.string.remark)
                    )
                )
            // Applied to the finished list before the list is published into state.
            WatermarkUtils.checkAndLock(watermarkInfo)
            // The incoming location and weather data replace the stored data. Later getEditItems
            // and updateItems calls read these values.
            val newModel = currentState.copy(
                location = currentState.location.copy(data = locationInfoWrapper),
                infoList = watermarkInfo,
                weather = currentState.weather.copy(data = info),
            )

            if (state.compareAndSet(currentState, newModel)) break
        }
    }
}
