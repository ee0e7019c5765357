/*
 * Pairs a weather description with an integer temperature, which default to empty and zero.
 */
package com.syderia.biz.export.location.model

import androidx.annotation.Keep

@Keep
data class WeatherInfo(
    val phenomenon: String? = "",
    val temperature: Int = 0
)
