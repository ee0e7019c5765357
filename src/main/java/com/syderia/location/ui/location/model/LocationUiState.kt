/*
 * Holds the location screen's state: coordinates, address parts, the search keyword and its
 * results, a status, and whether to show search tips.
 */
package com.syderia.location.ui.location.model

import androidx.annotation.Keep

/**
 * Coordinates start at -1.0, address strings start empty, and status starts as Idle.
 */
@Keep
data class LocationUiState(
    val latitude: Double = -1.0,
    val longitude: Double = -1.0,
    val province: String? = "",
    val city: String? = "",
    val district: String? = "",
    val town: String? = "",
    val searchKeyword: String = "",
    val poiList: List<LocationPoi> = emptyList(),
    val status: LocationStatus = LocationStatus.Idle,
    val showSearchTips: Boolean = true
)
