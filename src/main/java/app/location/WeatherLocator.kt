package app.location

import androidx.fragment.app.FragmentActivity
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * 实时天气获取接口
 */
interface WeatherLocator {

    /**
     * 判断是否可用
     */
    fun isAvailable(): Boolean

    /**
     * 获取位置
     */
    fun startLocating(onLocation: (WatermarkLocationInfo) -> Unit,
                      onWeatherSuccess: (WeatherInfo?) -> Unit,
                      onError: () -> Unit)

    /**
     * 检查权限
     */
    fun checkPermission(activity: FragmentActivity?): Boolean

    /**
     * 天气数据流
     */
    fun getWeatherFlow(): StateFlow<WeatherInfo>

    /**
     * Each location fix as it arrives; null before the first one.
     */
    val locationFlow: Flow<WatermarkLocationInfo?>

    /**
     * 获取当前城市名称
     */
    fun getCityName(): String?

    /**
     * Weather for a given district id is delivered through the callback, not returned.
     */
    fun fetchWeather(districtId: String?, onWeatherGet: (WeatherInfo?) -> Unit)

    /**
     * Called once the locator is no longer needed.
     */
    fun destroy()
}
