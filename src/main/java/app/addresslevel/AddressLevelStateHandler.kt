/*
 * Renders each AddressLevelUiState onto the activity's views. The enable flag drives the toggle's
 * selected state, the description text and whether the list is visible.
 */
package app.addresslevel

import androidx.core.view.isVisible
import com.tjdgyh.camera.pangu.R
import com.syderia.location.ui.level.AddressLevelActivity
import com.syderia.location.ui.level.model.AddressLevelUiState

/**
 * Collector for the UI state.
 */
class AddressLevelStateHandler(private val activity: AddressLevelActivity) :
    (AddressLevelUiState) -> Unit {

    override fun invoke(state: AddressLevelUiState) {
        activity.mBinding.ivToggle.setSelected(state.isAddressLevelEnable)
        activity.mBinding.tvDesc.text = if (state.isAddressLevelEnable) activity.getString(
            R.string.address_level_desc) else activity.getString(R.string.address_level_desc_default)

        activity.mBinding.recyclerView.isVisible = state.isAddressLevelEnable
        // The list is submitted even while the RecyclerView is hidden, so the adapter already
        // holds current items when the feature is turned on.
        activity.adapter.submitList(state.dataList)
    }
}
