package address

import android.content.Context
import repository.LocationFlowProvider

/**
 * Suspends until LocationFlowProvider finishes loading the initial address data.
 */
suspend fun InitAddressLoader(context: Context) {
    LocationFlowProvider.loadInitAddressData(context)
}
