/*
 * Holds weather data with its switch type and editable flag, defaulting to 0 and uneditable.
 */
package com.syderia.model.state

import androidx.annotation.Keep
import com.syderia.biz.export.location.model.WeatherInfo

@Keep
data class WeatherInfoWrapper(
    val data: WeatherInfo = WeatherInfo(),
    val switchType: Int = 0,
    val editable: Boolean = false,
)
