/*
 * Handles a tap on an address-level list item. When the view model's state has address levels
 * enabled, the item's type is stored in LocationLevelSettings and only list entries of that type
 * are marked selected. A LocationLevelEvent with the item's type is posted on the default EventBus
 * even when the feature is disabled.
 */
package app.addresslevel

import app.location.settings.LocationLevelSettings
import com.syderia.biz.export.location.LocationLevelEvent
import com.syderia.location.ui.level.AddressLevelActivity
import com.syderia.location.ui.level.model.AddressLevelItemInfo
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.flow.update

class AddressLevelItemClickHandler(private val activity: AddressLevelActivity) : Function1<AddressLevelItemInfo, Unit> {
    override fun invoke(item: AddressLevelItemInfo) {
        with(activity.viewModel) {
            val isEnable = uiState.value.isAddressLevelEnable

            val selectType = item.type
            if (isEnable) {
                LocationLevelSettings.locationLevelType = selectType
                uiState.update {
                    it.copy(
                        dataList = it.dataList.map { info ->
                            val isSelected = info.type == selectType
                            info.copy(isSelected = isSelected)
                        },
                    )
                }

            }
            EventBus.getDefault().post(LocationLevelEvent(item.type))
        }
    }

}
