/*
 * Keeps the watermark state for a sales-visit layout and converts it both ways between edit items
 * and rendered watermark lines. The layout has a title, salesman, commodity name, visit result and
 * remark, plus time, address, weather, coordinates, altitude and map. createMutableState seeds the
 * state flow, and editItems flattens the current snapshot into a list of WatermarkItemInfo for
 * editing. updateItems reads an edited list back by itemType and then calls refreshInfo, which
 * rebuilds the rendered WatermarkInfo lines from the state plus decrypted location and weather.
 * Both writers commit through compareAndSet retry loops on the shared uiStateFlow.
 */
package watermark.other

import app.watermark.format.locationJson
import app.watermark.format.formatLocation
import watermark.state.showAltitude
import watermark.state.showLocation
import watermark.state.hasWeather
import watermark.state.hasTime
import java.util.Date
import app.util.TimeFormatter
import collection.WatermarkInfoList
import app.watermark.format.formatLocationAlt
import app.watermark.format.weatherJson
import app.watermark.helper.WatermarkUtils
import watermark.state.showLatAndLng

import app.watermark.format.decrypt
import app.watermark.format.getAltitudeDesc
import app.watermark.format.getDescription
import app.watermark.format.getLatAndLngDesc
import app.watermark.format.getLocationDesc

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
import com.syderia.widget.other.model.OtherModel2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.google.gson.reflect.TypeToken
import watermark.widget.base.WatermarkViewModel

/**
 * Every read and write goes through uiStateFlow, which this class uses but does not declare.
 */
class OtherModel2Presenter : WatermarkInfoUpdater<OtherModel2>() {
    //业务方自行加载对应json
    override fun buildState(jsonStr: String): WatermarkUiState<OtherModel2> {
        // The TypeToken subclass carries the full generic type WatermarkUiState<OtherModel2> to
        // Gson, which erasure would otherwise lose, so data deserializes as OtherModel2.
        return GsonProvider.gson.fromJson(
            jsonStr,
            OtherModel2StateToken().type
        )
    }

    /**
     * Builds the starting state; the salesMan, commodityName and visitResult items set no
     * switchType or content, so those come from WatermarkItemInfo's defaults.
     */
    override fun createMutableState(): MutableStateFlow<WatermarkUiState<OtherModel2>> {
        //设置为现在的坐标状态
        val initLocation = WatermarkLocationInfoWrapper(
            latLngSwitchType = 1,
            altitudeSwitchType = 1,
        )
        //天气为选中状态
        val initWeather = WeatherInfoWrapper(switchType = 1)

        // The title starts with R.string.store_tip as content and has maxInput 7; its switchType
        // is 2, whereas the remark uses 1.
        val watermarkTitle = WatermarkItemInfo(
            content = getString3(R.string.store_tip),
            switchType = 2,
            editable = true,
            itemType = 7,
            contentPrefix = getString3(R.string.title),
            hint = getString3(R.string.input_title_hint),
            maxInput = 7
        )
        val remarkInfo = WatermarkItemInfo(
            contentPrefix = getString3(R.string.remark),
            switchType = 1,
            itemType = 5,
            editable = true,
            hint = getString3(R.string.input_remark_hint),
        )

        // Item types 1025, 1026 and 1027 are the keys by which updateItems locates these three
        // fields again, so they must stay unique and match the lookups there.
        val watermarkCommodityName = WatermarkItemInfo(
            contentPrefix = getString3(R.string.commodity_name),
            itemType = 1026,
            editable = true,
            hint = getString3(R.string.commodity_name_tip),
            maxInput = 20
        )

        val watermarkSaleMan = WatermarkItemInfo(
            contentPrefix = getString3(R.string.sales_man),
            itemType = 1025,
            editable = true,
            hint = getString3(R.string.sales_man_tip),
            maxInput = 10
        )

        val watermarkVisitResult = WatermarkItemInfo(
            contentPrefix = getString3(R.string.visit_result),
            itemType = 1027,
            editable = true,
            hint = getString3(R.string.visit_result_tip),
            maxInput = 20
        )

        val data = OtherModel2(
            title = watermarkTitle, salesMan = watermarkSaleMan, commodityName = watermarkCommodityName,
            visitResult = watermarkVisitResult, remark = remarkInfo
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
     * dataList must contain items with itemType 1025, 1026 and 1027, because first throws
     * NoSuchElementException when nothing matches.
     */
    override fun updateItems(
        dataList: List<WatermarkItemInfo>,
    ) {
        val uiState = uiStateFlow
        // Optimistic update: if another writer replaces the value between the read and
        // compareAndSet, the loop rebuilds newState from the fresh value instead of overwriting
        // it.
        while (true) {
            val oldState = uiState.value
            // Keeps location.data and weather data, and replaces only the switch types, the time,
            // the map control and all five custom items with the edited ones.
            val newState = oldState.copy(
                time = WatermarkUtils.updateTimeFromItem(dataList, oldState),
                weather = oldState.weather.copy(switchType = WatermarkUtils.findItemTypeTwo(dataList).switchType),
                location = oldState.location.copy(
                    oldState.location.data,
                    addressSwitchType = WatermarkUtils.findItemTypeOne(dataList).switchType,
                    latLngSwitchType = WatermarkUtils.findItemTypeThree(dataList).switchType,
                    altitudeSwitchType = WatermarkUtils.findItemTypeFour(dataList).switchType,
                ),
                map = MapControlInfo(
                    WatermarkUtils.findItemTypeNine(dataList).switchType,
                ),
                data = OtherModel2(
                    title = WatermarkUtils.findItemTypeSeven(dataList),
                    commodityName = dataList.first { it.itemType == 1026 },
                    salesMan = dataList.first { it.itemType == 1025 },
                    visitResult = dataList.first { it.itemType == 1027 },
                    remark = WatermarkUtils.findItemTypeFive(dataList)
                )
            )
            if (!uiState.compareAndSet(oldState, newState))continue
            // Runs only after a successful commit, so the rendered lines use the new switches; it
            // rereads uiState.value, which may already hold a later writer's state.
            refreshInfo(
                uiState.value.location.data,
                uiState.value.weather.data,
            )
            break
        }
    }

    /**
     * The list is recomputed on every access from a single snapshot st, so all items reflect the
     * same state.
     */
    override val editItems: ArrayList<WatermarkItemInfo> get() {
        val statusMsg = WatermarkUtils.getLocationStatusMessage()
        val st = uiStateFlow.value
        // When no address is resolved, the item shows the location status message and is editable
        // only if isHasLocationSetting() is false.
        val altLocation = st.formatLocationAlt()
        // Order here differs from refreshInfo's rendering order: salesman, commodity and visit
        // result come after time, and remark follows the location items.
        return arrayListOf(
            WatermarkUtils.createCustomContentItem(st.customContent),
            WatermarkUtils.createLogoItem(),
            st.data.title.copy(
                content = st.data.title.content
            ),

            WatermarkItemInfo(
                contentPrefix = getString3(R.string.time),
                switchType = st.time.switchType,
                editable = st.time.editable,
                itemType = 0,
                extra = GsonProvider.gson.toJson(WatermarkTimeInfo(timeType = st.time.timeType, time = st.time.data))
            ),
            st.data.salesMan.copy(
                content = st.data.salesMan.content
            ),
            st.data.commodityName.copy(
                content = st.data.commodityName.content
            ),
            st.data.visitResult.copy(
                content = st.data.visitResult.content
            ),
            WatermarkItemInfo(
                content = altLocation.ifEmpty { statusMsg },
                switchType = st.location.addressSwitchType,
                itemType = 1,
                contentPrefix = getString3(R.string.address),
                editable = altLocation.isNotEmpty() || !LocationAvailability.isHasLocationSetting()
            ),
            WatermarkItemInfo(
                content = st.weatherJson(),
                switchType = st.weather.switchType,
                itemType = 2,
                contentPrefix = getString3(R.string.weather)
            ),
            WatermarkItemInfo(
                content = st.formatLocation().ifEmpty { statusMsg },
                switchType = st.location.latLngSwitchType,
                itemType = 3,
                contentPrefix = getString3(R.string.lat_lng)
            ),
            WatermarkItemInfo(
                content = st.locationJson().ifEmpty {
                    // The altitude item falls back to the "unknown" string rather than the status
                    // message used by the address and coordinate items.
                    getString3(R.string.unknown)
                },
                switchType = st.location.altitudeSwitchType,
                itemType = 4,
                contentPrefix = getString3(R.string.altitude)
            ),
            st.data.remark,
            //放到最后一个*********注意这个
            WatermarkUtils.createMapItem(st.map.switchType)
        )
    }

    /**
     * Rebuilds the rendered lines from the current switches and custom fields, and stores the
     * decrypted location and the new weather in the same commit.
     */
    override fun refreshInfo(
        locationInfo: WatermarkLocationInfo,
        weatherInfo: WeatherInfo,
    ) {
        val uiState = uiStateFlow
        while (true) {
            val oldState = uiState.value
            // Decryption and the status message are redone on every retry, so each attempt works
            // from fresh values.
            val location = locationInfo.decrypt()
            val statusMsg = WatermarkUtils.getLocationStatusMessage()
            // Rendering order is time, salesman, commodity name, visit result, customer address,
            // weather, coordinates, altitude, remark; an entry appears only when its switch or
            // isNotHidden check passes.
            val infoList = WatermarkInfoList<WatermarkInfo>().apply {
                if (oldState.time.hasTime()) {
                    add(
                        WatermarkInfo(
                            content = TimeFormatter.formatTime(oldState.time.timeType, Date(oldState.time.data))
                        )
                    )
                }
                // A visible but empty field renders its hint; for example, a blank salesman shows
                // the R.string.sales_man_tip text instead of an empty line.
                if(WatermarkUtils.isNotHidden(oldState.data.salesMan)){
                    add(WatermarkInfo(
                        title = getString3(R.string.sales_man),
                        content = oldState.data.salesMan.content.ifEmpty { getString3(R.string.sales_man_tip) },
                    ))
                }

                if(WatermarkUtils.isNotHidden(oldState.data.commodityName)){
                    add(
                        WatermarkInfo(
                            title = getString3(R.string.commodity_name),
                            content = oldState.data.commodityName.content.ifEmpty { getString3(R.string.commodity_name_tip) },
                        )
                    )
                }

                if(WatermarkUtils.isNotHidden(oldState.data.visitResult)){
                    add(
                        WatermarkInfo(
                            title = getString3(R.string.visit_result),
                            content = oldState.data.visitResult.content.ifEmpty { getString3(R.string.visit_result_tip) },
                        )
                    )
                }


                // The address renders under the customer_address title, not the plain address
                // label used in editItems.
                if (oldState.location.showLocation()) {
                    add(
                        WatermarkInfo(
                            title = getString3(R.string.customer_address),
                            content = location.getLocationDesc().ifEmpty {
                                statusMsg
                            }
                        )
                    )
                }
                // Weather text comes from the incoming weatherInfo, not from oldState, so it
                // matches the data stored in this commit.
                if (oldState.weather.hasWeather()) {
                    add(
                        WatermarkInfo(
                            title = getString3(R.string.weather),
                            content = weatherInfo.getDescription()
                        )
                    )
                }
                if (oldState.location.showLatAndLng()) {
                    add(
                        WatermarkInfo(
                            title = getString3(R.string.lat_lng),
                            content = location.getLatAndLngDesc().ifEmpty { statusMsg }
                        )
                    )
                }
                // Altitude has its own fallback to "unknown" when the decrypted location gives no
                // altitude description.
                if (oldState.location.showAltitude()) {
                    add(
                        WatermarkInfo(
                            title = getString3(R.string.altitude),
                            content = location.getAltitudeDesc().ifEmpty {
                                getString3(R.string.unknown)
                            }
                        )
                    )
                }
                //备注
                if(WatermarkUtils.isNotHidden(oldState.data.remark)){
                    add(WatermarkInfo(
                        title = getString3(R.string.remark),
                        content = oldState.data.remark.content.ifEmpty { getString3(R.string.remark_tips) },
                    ))
                }
            }
            // The first positional argument to location.copy replaces the location data with the
            // decrypted value and keeps the switch types.
            val newState = oldState.copy(
                location = oldState.location.copy(location),
                dataList = infoList.apply {
                    // checkAndLock runs on the list before it enters the state.
                    WatermarkUtils.checkAndLock(this)
                },
                weather = oldState.weather.copy(
                    data = weatherInfo
                )
            )
            // On failure the whole list is rebuilt from the newer state, so a concurrent switch
            // change is never lost.
            if (uiState.compareAndSet(oldState, newState))break;
        }
    }
    /**
     * Subclassing TypeToken is how Gson captures the parameterized type used by buildState.
     */
    class OtherModel2StateToken : TypeToken<WatermarkUiState<OtherModel2>>()
}
