/*
 * Loads address map data through LocationFlowProvider and discards any result.
 */
package address

import android.content.Context
import location.LocationFlowProvider

suspend fun InitAddressLoader(context: Context) {
    LocationFlowProvider.loadAddressMapData(context)
}
