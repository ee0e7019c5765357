package app.watermark.edit

import app.common.state.ValueFactory
import app.common.token.GenericTypeToken
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString2
import app.watermark.helper.LocationFormatter
import app.watermark.helper.WatermarkUtils
import app.watermark.model.WatermarkInfoList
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
import com.syderia.widget.common.model.CommonModel2
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import watermark.clean.ImagePickResultCallback
import watermark.clean.ImageScaleUtils
import watermark.clean.LocationDataMerger
import watermark.clean.RotationUtils
import watermark.clean.VideoCodecUtils

class ContractWatermarkViewModel:
        WatermarkUiBase<CommonModel2>() {

    override fun getEditItems(): ArrayList<WatermarkItemInfo> {
        val locationMessage = WatermarkUtils.getLocationStatusMessage()
        val state = mutableStateFlow.value
        val location = VideoCodecUtils.formatLocationAlt(state)

        // Item types here are 0 time, 1 address, 2 weather, 3 lat/lng and 4 altitude. The contract
        // (6) and remark (5) items come from state. updateItems finds switches by these types, so
        // the two places must stay in step.
        val items = arrayOf(
            createCustomContentItem(state.customContent),
            createLogoItem(),
            WatermarkItemInfo(null, state.time.switchType, state.time.editable, 0,
                getString2(R.string.time), null, 0,
                WatermarkUtils.toJsonString(WatermarkTimeInfo(state.time.timeType, state.time.data, unNeedDialog = false))),
            state.data.contract,
            WatermarkItemInfo(ImagePickResultCallback.weatherJson(state), state.weather.switchType, false, 2,
                getString2(R.string.weather), null , 0),
            // the address stays editable while no address is known only if location is not available
            WatermarkItemInfo(location.ifEmpty {
                locationMessage }, state.location.addressSwitchType,
                location.isNotEmpty() || !LocationAvailability.isAvailable(), 1,
                getString2(R.string.address), null , 0 ),
            WatermarkItemInfo(VideoCodecUtils.formatLocation(state).ifEmpty { locationMessage },
                state.location.latLngSwitchType, false, 3, 
                getString2(R.string.lat_lng), null , 0 ),
            WatermarkItemInfo(RotationUtils.locationJson(state).ifEmpty { getString2(R.string.unknown) },
                state.location.altitudeSwitchType, false, 4,
                getString2(R.string.altitude), null, 0 ),
            state.data.remark,
            ImageScaleUtils.currentWatermarkItem(state)
            )
        return WatermarkUtils.arrayListOf(*items)
    }

    /**
     * Lat/lng, altitude and weather start with switch type 1. The contract and remark items are
     * editable and carry item types 6 and 5, which updateItems and getEditItems depend on.
     */
    override fun createMutableState(): StateFlow<WatermarkUiState<CommonModel2>> {
        return ValueFactory.wrapValue(
            WatermarkUiState(
                location = WatermarkLocationInfoWrapper(
                    latLngSwitchType = 1,
                    altitudeSwitchType = 1
                ),
                weather = WeatherInfoWrapper(switchType = 1),
                data = CommonModel2(
                    WatermarkItemInfo(null, 0, true, 6,
                        getString2(R.string.contract_information), getString2(R.string.contract_information_tip), 20),
                    WatermarkItemInfo(null, 1, true, 5,
                        getString2(R.string.remark), getString2(R.string.input_remark_hint), 0),
                )
            )
        )
    }

    override fun buildState(json: String): WatermarkUiState<CommonModel2> {
        // The anonymous subclass keeps the full generic type, so Gson reads the data field as
        // CommonModel2.
        return GsonProvider.gson.fromJson(json, object : GenericTypeToken<WatermarkUiState<CommonModel2>>() {}.type)
    }

    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        // first { itemType == 6 } throws NoSuchElementException when dataList has no contract
        // item, so the list passed in must still hold it.
        mutableStateFlow.update { old ->
            old.copy(
                time = dataList.updateTimeFromItem(old),
                weather = dataList.copyWeatherWithSwitch(
                    weather = old.weather,
                    includeTime =  false
                ),
                location = old.location
                    .copy(
                        data = LocationDataMerger.mergeLocation(src = old, dest = old.location
                            .data),
                        addressSwitchType = dataList.findItemTypeOne().switchType,
                        latLngSwitchType = dataList.findItemTypeThree().switchType,
                        altitudeSwitchType = dataList.findItemTypeFour().switchType),
                mapControl = MapControlInfo(dataList.findItemTypeNine().switchType),
                data = CommonModel2(dataList.first { it.itemType ==  6 },
                    dataList.findItemTypeFive()))
        }
        // Runs after the update so the preview is rebuilt from the switches just written. It reads
        // the new location and weather back from the flow.
        onLocationWeatherChanged(mutableStateFlow.value.location.data, mutableStateFlow.value.weather
            .data)
    }

    /**
     * Rebuilds the preview list from the given location and weather plus the switches held in
     * state. The rows go in this order: contract, address, lat/lng, altitude, remark. Weather is
     * stored in state but never added as a row.
     */
    override fun onLocationWeatherChanged(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo,
    ) {
        // update can run this lambda more than once if another writer changes the state first, so
        // the lambda only derives values from old and has no side effects.
        mutableStateFlow.update { old ->
            val location = LocationFormatter.convertLocation(locationInfo)
            val message = WatermarkUtils.getLocationStatusMessage()
            val watermarks = WatermarkInfoList().apply {
                // An empty contract or remark shows its hint text instead, so a visible row is
                // never blank.
                if (old.data.contract.isNotHidden()) add(WatermarkInfo(title = getString2(R.string.contract_information), content = old.data.contract.content.ifEmpty { getString2(R.string.contract_information_tip) }))
                if (old.location.hasAddress()) add(WatermarkInfo(title = getString2(R.string.address), content = location.formatAddress().ifEmpty { message }))
                if (old.location.hasLatLng()) add(WatermarkInfo(title = getString2(R.string.lat_lng), content = location.formatLatLng().ifEmpty{ message }))
                // Altitude falls back to the "unknown" text, while address and lat/lng fall back
                // to the location status message.
                if (old.location.hasAltitude()) add(WatermarkInfo(title = getString2(R.string.altitude), content = location.formatAltitude().ifEmpty{ getString2(R.string.unknown) }))
                if (old.data.remark.isNotHidden()) add(WatermarkInfo(title = getString2(R.string.remark), content = old.data.remark.content.ifEmpty { getString2(R.string.remark_tips) }))
            }.checkAndLock()

            old.copy(
                location = old.location.copy(data = location),
                infoList = watermarks,
                weather = old.weather.copy(data = info),
            )
        }
    }
}
