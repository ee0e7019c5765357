package addresschange

import com.baidu.mapapi.map.MapStatus
import com.syderia.location.ui.change.AddressChangeActivity

/**
 * After the map stops moving, the places around its new centre are looked up.
 */
class StatusChangeTask(
    private val activity: AddressChangeActivity,
    private val status: MapStatus?
) : Runnable {
    override fun run() {
        activity.viewModel.reverseGeocode(status?.target)
    }
}
