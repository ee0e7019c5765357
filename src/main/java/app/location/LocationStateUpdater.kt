/*
 * Turns each LocationUiState from the location screen into view changes. It decides whether the
 * empty-state view or the POI list is shown, fills the list, sets the address line and sets
 * whether the search tip is visible.
 */
package app.location

import android.view.View
import androidx.core.view.isVisible
import app.common.util.hide
import app.common.util.show
import app.location.settings.LocationLevelSettings
import app.watermark.helper.WatermarkUtils
import com.syderia.location.ui.location.LocationActivity
import com.syderia.location.ui.location.model.LocationStatus
import com.syderia.location.ui.location.model.LocationUiState

/**
 * Renders a LocationUiState onto the activity's views. The when handles only Idle and Finished,
 * but the search tip is updated for every state.
 */
class LocationStateUpdater(private val activity: LocationActivity) : (LocationUiState) -> Unit {
    override fun invoke(state: LocationUiState) {
        // 更新列表数据
        val loadState = state.status
        // For any other status, the state view, the list and the address stay as the last state
        // left them.
        when (loadState) {
            LocationStatus.Idle -> {
                activity.mBinding.stateView.show()
                activity.mBinding.recyclerView.hide()
            }
            LocationStatus.Finished -> {
                // A Finished state with no POIs falls back to the same layout as Idle: the state
                // view is shown and the list is hidden.
                if (state.poiList.isNotEmpty()) {
                    activity.mBinding.stateView.visibility = View.GONE
                    activity.mBinding.recyclerView.show()
                    activity.addressAdapter.submitList(state.poiList)
                } else {
                    activity.mBinding.stateView.show()
                    activity.mBinding.recyclerView.hide()
                }
                // 地址名称刷新
                activity.mBinding.tvAddress.text = WatermarkUtils.formatAddress(
                    activity.viewModel.toLocationModel(), LocationLevelSettings.locationLevelType)
            }
        }
        // An empty poiList hides the tip even when showSearchTips is true.
        activity.mBinding.tvSearchTip.isVisible = state.poiList.isNotEmpty() && state.showSearchTips
    }
}
