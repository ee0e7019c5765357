package app.watermark.state

import app.util.TimeFormatter
import com.syderia.model.state.TimeWrapper
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WeatherInfoWrapper
import watermark.state.hasTime
import watermark.state.hasWeather
import watermark.state.showAltitude
import watermark.state.showLatAndLng
import watermark.state.showLocation
import java.util.Date

/*
 * The watermark.state switches under the names the clean presenters read them by.
 */

val TimeWrapper.isShow: Boolean get() = hasTime()

val WeatherInfoWrapper.isWeatherShow: Boolean get() = hasWeather()

val WatermarkLocationInfoWrapper.isAddressShow: Boolean get() = showLocation()

val WatermarkLocationInfoWrapper.lngLatShow: Boolean get() = showLatAndLng()

val WatermarkLocationInfoWrapper.isAltitudeShow: Boolean get() = showAltitude()

/** The time in the chosen format. */
fun TimeWrapper.formatTime(): String = TimeFormatter.formatTime(timeType, Date(data))
