package ui.main.binding

import android.graphics.Color
import android.view.View
import app.common.util.getColor
import app.common.util.show
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.main.MainActivity
import com.syderia.cam.ui.main.state.FragmentState

class MainUiStateObserver(private val activity: MainActivity) {

    fun update(newValue: FragmentState) {
        // Tab views do not match indexes in order: tabFirst shows index 1 and tabSecond shows
        // index 0.
        val tabViewAndIndexes = listOf(
            binding.tabFirst to 1,
            binding.tabSecond to 0,
            binding.tabThird to 2,
        )
        tabViewAndIndexes.forEach { (tabView, tabIndex) ->
            val isTabSelected = newValue.tabIndex == tabIndex
            // In full screen every tab is white and only the selected one is bold. Otherwise none
            // are bold and colour marks the selection.
            if (newValue.isFullScreen) {
                tabView.setBold(isTabSelected)
                tabView.setTextColor(Color.WHITE)
            } else {
                tabView.setBold(false)
                tabView.setTextColor(getColor(if (isTabSelected) R.color.color_333333 else R.color.color_999999))
            }
            tabView.mBinding.tabText.isSelected = isTabSelected
            if (isTabSelected) {
                tabView.mBinding.tabIndicator.show()
            } else {
                // INVISIBLE keeps the indicator's space, so tab text does not shift when the
                // selection moves.
                tabView.mBinding.tabIndicator.visibility = View.INVISIBLE
            }
        }
    }

    private val binding get() = activity.mBinding
}
