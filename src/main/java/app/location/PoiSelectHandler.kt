/*
 * When a POI is tapped, marks only that entry as selected and schedules the screen to return it
 * and close after 300 ms.
 */
package app.location

import com.syderia.location.ui.location.LocationActivity
import com.syderia.location.ui.location.model.LocationPoi
import kotlinx.coroutines.flow.update

class PoiSelectHandler(private val activity: LocationActivity) : (LocationPoi) -> Unit {
    override fun invoke(address: LocationPoi) {
        activity.viewModel.uiState.update { model ->
            model.copy(poiList = model.poiList.map { it.copy(isSelected = it.id == address.id) })
        }
        // Clearing pending callbacks first means quick repeated taps leave only the last finish
        // scheduled.
        activity.mainHandler.removeCallbacksAndMessages(null)
        activity.mainHandler.postDelayed(SetResultAndFinish(activity), 300L)
    }
}
