/*
 * Suspending shortcut that loads the address map data through LocationFlowProvider.
 */
package address

import android.content.Context
import location.LocationFlowProvider

suspend fun AddressMapLoader(context: Context) = LocationFlowProvider.loadAddressMapData(context)
