/*
 * Gathers each watermark section's state into one immutable value, with a default for every
 * section except data.
 */
package com.syderia.model.state

import androidx.annotation.Keep
import com.syderia.model.CustomContentInfo
import com.syderia.model.WatermarkInfo

/**
 * data has no default, so each caller must pass its own T; since every field is val, updates go
 * through copy.
 */
@Keep
data class WatermarkUiState<T>(
    val location: WatermarkLocationInfoWrapper = WatermarkLocationInfoWrapper(),
    val dataList: List<WatermarkInfo> = listOf(),
    val weather: WeatherInfoWrapper = WeatherInfoWrapper(),
    val time: TimeWrapper = TimeWrapper(),
    val logo: LogoControlInfo = LogoControlInfo(),
    val map: MapControlInfo = MapControlInfo(),
    val customContent: CustomContentInfo = CustomContentInfo(),
    val data: T,//额外数据，根据不同需求自己定
)
