package store

import location.LocationFlowProvider

/**
 * The location the user saved on the address change screen: it becomes the shown location.
 */
object LocationStore {
    val locationInfo get() = LocationFlowProvider.locationFlow

    var isManualLocation = false
}
