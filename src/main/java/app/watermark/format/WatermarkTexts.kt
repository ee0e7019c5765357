package app.watermark.format

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.state.WatermarkUiState
import java.util.Locale

/*
 * Texts of the location and weather rows of a watermark.
 */

/** The location with every missing text as "", the form the rows are built from. */
fun WatermarkLocationInfo.decrypt(): WatermarkLocationInfo = copy(
    province = province ?: "",
    city = city ?: "",
    town = town ?: "",
    district = district ?: "",
    displayAddr = displayAddr ?: "",
    altitude = altitude ?: "",
    address = address ?: "",
    adCode = adCode ?: "",
)

/** Address text: the chosen display address, else the full address; "" when unknown. */
fun WatermarkLocationInfo.getLocationDesc(): String =
    displayAddr.orEmpty().ifEmpty { address.orEmpty() }

/** "latitude,longitude" with 6 decimals; "" before the first fix. */
fun WatermarkLocationInfo.getLatAndLngDesc(): String =
    if (latitude == 0.0 && longitude == 0.0) "" else String.format(Locale.US, "%.6f,%.6f", latitude, longitude)

/** Altitude in metres with one decimal; "" when unknown. */
fun WatermarkLocationInfo.getAltitudeDesc(): String {
    val value = altitude?.toDoubleOrNull() ?: return altitude.orEmpty()
    return String.format(Locale.US, "%.1f米", value)
}

/** A weather report is there once the phenomenon is known. */
fun WeatherInfo.isValid(): Boolean = !phenomenon.isNullOrEmpty()

/** "晴 25℃"; "" without a report. */
fun WeatherInfo.getDescription(): String = if (isValid()) "$phenomenon $temperature℃" else ""

/** Address text of the state's location. */
fun WatermarkUiState<*>.formatLocationAlt(): String = location.data.getLocationDesc()

/** Latitude/longitude text of the state's location. */
fun WatermarkUiState<*>.formatLocation(): String = location.data.getLatAndLngDesc()

/** Altitude text of the state's location. */
fun WatermarkUiState<*>.locationJson(): String = location.data.getAltitudeDesc()

/** Weather text of the state. */
fun WatermarkUiState<*>.weatherJson(): String = weather.data.getDescription()
