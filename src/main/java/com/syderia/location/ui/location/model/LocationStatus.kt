package com.syderia.location.ui.location.model

/**
 * Sealed, so a when over the status can cover Idle and Searching exhaustively.
 */
sealed class LocationStatus {
    object Idle: LocationStatus()
    object Searching: LocationStatus()
}
