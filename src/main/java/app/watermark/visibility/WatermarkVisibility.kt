package app.watermark.visibility

import app.util.TimeFormatter
import com.syderia.model.state.TimeWrapper
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WeatherInfoWrapper
import java.util.Date
import watermark.state.hasTime
import watermark.state.hasWeather
import watermark.state.showAltitude
import watermark.state.showLatAndLng
import watermark.state.showLocation

/*
 * The row switches of watermark/state in the property form ProjectWatermarkEditor reads them in.
 */

val TimeWrapper.isTimeVisible: Boolean get() = hasTime()

val WeatherInfoWrapper.isWeatherVisible: Boolean get() = hasWeather()

val WatermarkLocationInfoWrapper.isAddressVisible: Boolean get() = showLocation()

val WatermarkLocationInfoWrapper.isLatLngVisible: Boolean get() = showLatAndLng()

val WatermarkLocationInfoWrapper.isAltitudeVisible: Boolean get() = showAltitude()

/** The time in its chosen format. */
fun TimeWrapper.formatTime(): String = TimeFormatter.formatTime(timeType, Date(data))
