package store

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The location the user saved on the address change screen.
 */
object LocationStore {
    val locationInfo = MutableStateFlow(WatermarkLocationInfo())

    var isManualLocation = false
}
