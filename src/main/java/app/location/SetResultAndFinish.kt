/*
 * Runs after a POI is picked. It builds a WatermarkLocationInfo from the selected POI and the
 * state's region fields, returns it as "location_result" with RESULT_OK, then closes the activity.
 */
package app.location

import android.app.Activity
import android.content.Intent
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.location.ui.location.LocationActivity

class SetResultAndFinish(private val activity: LocationActivity) : Runnable {
    override fun run() {
        val intent = Intent()
        val model = activity.viewModel.uiState.value
        // If no entry is selected, info stays null and the extra holds null. A null name or addr
        // becomes an empty string.
        val info = model.poiList.firstOrNull { it.isSelected }?.let { address ->
            WatermarkLocationInfo(
                province = model.province,
                city = model.city,
                district = model.district,
                town = model.town,
                displayAddr = address.name ?: "",
                address = address.addr ?: "",
            )
        }
        intent.putExtra("location_result", info)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
