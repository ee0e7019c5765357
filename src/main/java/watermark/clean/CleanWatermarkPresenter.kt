package watermark.clean

import aa.m_2
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString
import app.common.state.d_2
import com.google.gson.internal.b_2
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.clean.model.CleanModel1
import y9.w_2

class CleanWatermarkPresenter : WatermarkInfoPresenter<CleanModel1>() {

    override fun createMutableState(): w_2<WatermarkUiState<CleanModel1>> {
        val locationWrapper = WatermarkLocationInfoWrapper(
            latLngSwitchType = 1,
            altitudeSwitchType = 1,
        )

        val titleInfo = WatermarkItemInfo(
            content = getString(R.string.city_clean_worker),
            switchType = 2,
            isEditable = true,
            itemType = 7,
            title = getString(R.string.title),
            hint = getString(R.string.input_title_hint),
            inputType = 4,
        )

        // updateItems finds this item again by itemType 1003. If no item has that type, first
        // throws NoSuchElementException.
        val inspectorInfo = WatermarkItemInfo(
            isEditable = true,
            itemType = 1003,
            title = getString(R.string.inspector),
            hint = getString(R.string.inspector_tips),
            inputType = 10,
        )

        val remarkInfo = WatermarkItemInfo(
            switchType = 1,
            isEditable = true,
            itemType = 5,
            title = getString(R.string.remark),
            hint = getString(R.string.input_remark_hint),
        )

        val data = CleanModel1(
            title = titleInfo,
            inspector = inspectorInfo,
            remark = remarkInfo,
        )

        return d_2.b(
            WatermarkUiState(
                location = locationWrapper,
                data = data,
            ),
        )
    }

    override fun buildState(s: String): WatermarkUiState<CleanModel1> {
        // The token passes the full WatermarkUiState<CleanModel1> type to fromJson, so the nested
        // model is parsed as CleanModel1.
        return GsonProvider.gson.fromJson<WatermarkUiState<CleanModel1>>(s, CleanUiStateTypeToken().b)
    }

    override fun updateItems(dataList: List<WatermarkItemInfo>) {
        val stateFlow = uiStateFlow
        // Compare-and-set loop. The copy is rebuilt from a fresh read until no other writer has
        // changed the state in between. Once the swap succeeds, location and weather are pushed
        // through onLocationWeatherChanged using whatever the state holds at that moment.
        do { val value = stateFlow.value; val updated = value.copy(time = a1.b_2.n(dataList, value), weather = WatermarkMiscUtils.copyWeatherWithSwitch(data = dataList, current = value.weather), location = value.location.copy(data = value.location.data, addressSwitchType = a1.b_2.x(dataList).switchType, latLngSwitchType = a1.b_2.B(dataList).switchType, altitudeSwitchType = a1.b_2.z(dataList).switchType), map = MapControlInfo(mapSwitchType = a1.b_2.C(dataList).switchType), data = CleanModel1(title = a1.b_2.H(dataList), inspector = dataList.first { it.itemType == 1003 }, remark = a1.b_2.F(dataList))); if (stateFlow.compareAndSet(value, updated)) { onLocationWeatherChanged(stateFlow.value.location.data, stateFlow.value.weather.data); return } } while (true)
    }

    override fun getEditItems(): ArrayList<WatermarkItemInfo> {
        // Shared placeholder for empty address and lat/lng text.
        val unknown = a1.b_2.I()
        val state = uiStateFlow.value
        val addr = ImageScaleUtils.formatLocationAlt(state)
        // The 11 slots fix the order of the edit list, and every slot from 0 to 10 is filled
        // below. Adding an item means enlarging the array.
        val items = arrayOfNulls<WatermarkItemInfo>(11)
        items[0] = a1.b_2.k(state.customContent)
        items[1] = a1.b_2.l()
        items[2] = state.data.title
        items[3] = WatermarkItemInfo(
            switchType = state.time.switchType,
            isEditable = state.time.editable,
            itemType = 0,
            title = getString(R.string.time),
            dataStr = a1.b_2.Z(WatermarkTimeInfo(state.time.timeType, state.time.data)),
        )
        items[4] = WatermarkItemInfo(
            content = addr.ifEmpty { unknown },
            switchType = state.location.addressSwitchType,
            isEditable = addr.isNotEmpty() || !LocationAvailability.isAvailable(),
            itemType = 1,
            title = getString(R.string.address),
        )
        items[5] = WatermarkItemInfo(
            content = ImagePickResultCallback.weatherJson(state),
            switchType = state.weather.switchType,
            itemType = 2,
            title = getString(R.string.weather),
        )
        items[6] = WatermarkItemInfo(
            content = ImageScaleUtils.formatLocation(state).ifEmpty { unknown },
            switchType = state.location.latLngSwitchType,
            itemType = 3,
            title = getString(R.string.lat_lng),
        )
        items[7] = WatermarkItemInfo(
            content = RotationUtils.locationJson(state).ifEmpty { getString(R.string.unknown) },
            switchType = state.location.altitudeSwitchType,
            itemType = 4,
            title = getString(R.string.altitude),
        )
        items[8] = state.data.inspector
        items[9] = state.data.remark
        items[10] = WatermarkItemBuilder.currentWatermarkItem(state)
        return arrayListOf(*items) as ArrayList<WatermarkItemInfo>
    }

    override fun onLocationWeatherChanged(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        val stateFlow = uiStateFlow
        // infoList is rebuilt from scratch on every attempt. Rows are added in a fixed order
        // (time, address, weather, lat/lng, altitude, inspector, remark), each only when its check
        // passes. Empty inspector or remark content shows its tips string. The formatted location
        // and info are stored together with the list, and the whole build is retried if another
        // writer changed the state.
        do { val value = stateFlow.value; val formattedLatLng = b_2.c(locationInfo); val unknown = a1.b_2.I(); val list = buildList { if (m_2.b(value.time)) { add(WatermarkInfo(title = getString(R.string.time), content = m_2.f(value.time))) }; if (m_2.l(value.location)) { add(WatermarkInfo(title = getString(R.string.address), content = getAddressText())) }; if (m_2.c(value.weather)) { add(WatermarkInfo(title = getString(R.string.weather), content = b_2.h(info))) }; if (m_2.o(value.location)) { add(WatermarkInfo(title = getString(R.string.lat_lng), content = b_2.f(formattedLatLng).ifEmpty { unknown })) }; if (m_2.n(value.location)) { add(WatermarkInfo(title = getString(R.string.altitude), content = b_2.d(formattedLatLng).ifEmpty { getString(R.string.unknown) })) }; if (a1.b_2.v(value.data.inspector)) { add(WatermarkInfo(title = getString(R.string.inspector), content = value.data.inspector.content.ifEmpty { getString(R.string.inspector_tips) })) }; if (a1.b_2.v(value.data.remark)) { add(WatermarkInfo(title = getString(R.string.remark), content = value.data.remark.content.ifEmpty { getString(R.string.remark_tips) })) } }; val updated = value.copy(location = value.location.copy(data = formattedLatLng), infoList = list, weather = value.weather.copy(info = info)); if (stateFlow.compareAndSet(value, updated)) { return } } while (true)
    }
}
