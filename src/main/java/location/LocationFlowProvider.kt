package location

import android.content.Context
import address.model.AddressItem
import app.location.settings.LocationLevelSettings
import app.watermark.helper.WatermarkUtils
import app.common.util.GsonProvider
import com.baidu.location.BDLocation
import com.baidu.mapapi.model.LatLng
import com.google.gson.reflect.TypeToken
import com.syderia.biz.export.location.LocationLevelEvent
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.location.model.LocationModel
import kotlinx.coroutines.flow.MutableStateFlow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 最新定位、天气，以及省市列表
 */
object LocationFlowProvider {

    /** The latest fix as watermark info; null until the first fix. */
    val locationFlow = MutableStateFlow<WatermarkLocationInfo?>(null)

    val weatherFlow = MutableStateFlow(WeatherInfo())

    var cityName: String? = null

    /** Whether the latest fix carries an altitude. */
    var available = false

    private var addressMap: Map<String, List<AddressItem>>? = null

    /** The latest fix as the feed built it, before the address level is put in front. */
    private var reported: WatermarkLocationInfo? = null

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Makes [info] the latest fix, its place name led by the address parts of the chosen level
     * (off: the place name alone), and returns it as shown.
     */
    fun publish(info: WatermarkLocationInfo): WatermarkLocationInfo {
        reported = info
        val level = LocationLevelSettings.locationLevelType
        val shown = if (level !in 0..5) info else info.copy(
            displayAddr = WatermarkUtils.formatAddress(
                LocationModel(info.province, info.city, info.district, info.town), level
            ) + info.displayAddr.orEmpty()
        )
        locationFlow.value = shown
        return shown
    }

    /** A new address level shows at once on the latest fix. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationLevel(event: LocationLevelEvent) {
        reported?.let { publish(it) }
    }

    fun recordLocation(location: BDLocation) {
        cityName = location.city
        available = location.hasAltitude()
    }

    /** The latest fix as a point; 0,0 before the first fix. */
    fun currentLatLng(): LatLng = LatLng(locationFlow.value?.latitude ?: 0.0, locationFlow.value?.longitude ?: 0.0)

    /**
     * Province name -> its cities, in the order of the asset address/province_city.json. Read once.
     */
    fun loadAddressMapData(context: Context): Map<String, List<AddressItem>> {
        addressMap?.let { return it }
        val json = context.assets.open("address/province_city.json").bufferedReader().use { it.readText() }
        val provinces: LinkedHashMap<String, List<String>> =
            GsonProvider.gson.fromJson(json, object : TypeToken<LinkedHashMap<String, List<String>>>() {}.type)
        return provinces.mapValues { (province, cities) ->
            cities.map { AddressItem(name = it, title = it, province = province, city = it) }
        }.also { addressMap = it }
    }
}
