package app.location3

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.syderia.biz.export.location.model.WeatherInfo
import y9.p_2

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
    fun startLocating(context: Context,
                      onLocated: (WeatherInfo) -> Unit,
                      onError: () -> Unit)

    /**
     * 检查权限
     */
    fun checkPermission(activity: FragmentActivity): Boolean

    /**
     * 天气数据流
     */
    fun getWeatherFlow(): p_2<WeatherInfo>

    /**
     * 获取当前城市名称
     */
    fun getCityName(): String

    /**
     * Weather for a given city name is delivered through the callback, not returned.
     */
    fun fetchWeather(cityName: String, onWeatherFetched: (WeatherInfo) -> Unit)

    /**
     * Called once the locator is no longer needed.
     */
    fun destroy()
}
