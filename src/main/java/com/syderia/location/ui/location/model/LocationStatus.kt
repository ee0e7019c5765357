package com.syderia.location.ui.location.model

/**
 * Sealed, so a when over the status can cover Idle and Finished exhaustively.
 */
sealed class LocationStatus {
    object Idle: LocationStatus()
    object Finished: LocationStatus()
}
