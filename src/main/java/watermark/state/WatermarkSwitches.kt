/*
 * Tests whether each watermark part is shown: the wrapper checks return false only when their
 * switch field is exactly 1, so 0, 2 or any other value counts as shown.
 */
package watermark.state

import app.watermark.helper.WatermarkUtils
import com.syderia.model.state.TimeWrapper
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo

/*
 * Whether a part of a watermark is shown: switchType 1 hides it (WatermarkUtils.isNotHidden).
 */

fun TimeWrapper.hasTime(): Boolean = switchType != 1

fun WeatherInfoWrapper.hasWeather(): Boolean = switchType != 1

fun WatermarkLocationInfoWrapper.showLocation(): Boolean = addressSwitchType != 1

fun WatermarkLocationInfoWrapper.showLatAndLng(): Boolean = latLngSwitchType != 1

fun WatermarkLocationInfoWrapper.showAltitude(): Boolean = altitudeSwitchType != 1

/**
 * Unlike the checks above, this one leaves the rule to WatermarkUtils.isNotHidden.
 */
fun WatermarkItemInfo.isShown(): Boolean = WatermarkUtils.isNotHidden(this)
