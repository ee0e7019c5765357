/*
 * Flips the address-level switch on click, ignoring repeated taps through a 300 ms guard kept in
 * the view's lastClickTime. Turning it on stores type 0 in LocationLevelSettings and selects
 * type-0 items. Turning it off stores -1 and clears every selection. The stored type is then
 * posted as a LocationLevelEvent.
 */
package app.addresslevel

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.util.lastClickTime
import app.location.settings.LocationLevelSettings
import com.syderia.biz.export.location.LocationLevelEvent
import com.syderia.location.ui.level.AddressLevelActivity
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.flow.update

class AddressLevelToggleListener(private val view: ImageView, private val activity: AddressLevelActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        val last = view.lastClickTime
        // Example: a last tap at 1000 ms and this one at 1250 ms differ by 250, which is not above
        // 300, so the click is dropped unless the view is Checkable.
        if (now - last > 300 || view is Checkable) {
            view.lastClickTime = now
            with(activity.viewModel) {

                uiState.update {
                    val isOpen = !it.isAddressLevelEnable
                    // This runs inside the update lambda, which MutableStateFlow.update may rerun
                    // on contention. The written value depends only on the current flag.
                    LocationLevelSettings.locationLevelType = if (isOpen) 0 else -1

                    it.copy(isAddressLevelEnable = isOpen, dataList = it.dataList.map { item ->
                        if (isOpen) item.copy(isSelected = item.type == 0) else item.copy(
                            isSelected = false)
                    })
                }

                // Reads the setting back after the update, so the event carries the 0 or -1 just
                // stored.
                EventBus.getDefault().post(LocationLevelEvent(LocationLevelSettings.locationLevelType))
            }
        }
    }
}
