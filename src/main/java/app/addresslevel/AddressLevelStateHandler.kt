package app.addresslevel

import ui.addresslevel.AddressLevelAdapter
import androidx.core.view.isVisible
import com.tjdgyh.camera.pangu.R
import com.syderia.location.ui.level.AddressLevelActivity
import com.syderia.location.ui.level.model.AddressLevelUiState
import kotlin.coroutines.Continuation

/**
 * Collector for the UI state, written as a raw suspend function. It never suspends, so it returns
 * Unit directly.
 */
class AddressLevelStateHandler(private val activity: AddressLevelActivity) :
    Function2<AddressLevelUiState, Continuation<Unit>, Any?> {

    override fun invoke(state: AddressLevelUiState, c: Continuation<Unit>): Any? {
        activity.mBinding.ivSwitch.setSelected(state.isAddressLevelEnable)
        activity.mBinding.tvDesc.text = if (state.isAddressLevelEnable) activity.getString(
            R.string.address_level_desc) else activity.getString(R.string.address_level_desc_default)

        // The list is hidden while address level is disabled, but it is still submitted, so it is
        // current when shown again.
        activity.mBinding.recyclerView.isVisible = state.isAddressLevelEnable
        (activity.adapterLazy.value as AddressLevelAdapter).submitList(state.dataList)
        return Unit
    }
}
