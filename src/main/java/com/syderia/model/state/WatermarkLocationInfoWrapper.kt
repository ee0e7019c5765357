/*
 * Wraps a location with separate switch and editable settings for the address, coordinates and
 * altitude.
 */
package com.syderia.model.state

import androidx.annotation.Keep
import com.syderia.biz.export.location.model.WatermarkLocationInfo

/**
 * All three switch types default to 0, and all three parts start uneditable.
 */
@Keep
data class WatermarkLocationInfoWrapper(
    val data: WatermarkLocationInfo = WatermarkLocationInfo(),
    val addressSwitchType: Int = 0,
    val addressEditable: Boolean = false,
    val latLngSwitchType: Int = 0,
    val latLngEditable: Boolean = false,
    val altitudeSwitchType: Int = 0,
    val altitudeEditable: Boolean = false,
)
