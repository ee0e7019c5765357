package address

import android.content.Context
import repository.LocationFlowProvider

/**
 * Suspends until LocationFlowProvider returns the loaded map data.
 */
suspend fun AddressMapLoader(context: Context) = LocationFlowProvider.loadAddressMapData(context)
