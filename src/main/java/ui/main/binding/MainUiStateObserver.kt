/*
 * Restyles the three tab views from a FragmentState. The tab whose index equals the state's
 * tabIndex is marked as selected: its text is selected and its indicator is shown. How that tab is
 * styled depends on whether the state is full screen. Every tab is restyled on each call, so no
 * earlier styling carries over.
 */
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
        // Tab views and indexes: photo is index 1, puzzle index 0 and video index 2.
        val tabViewAndIndexes = listOf(
            binding.tabPhoto to 1,
            binding.tabPuzzle to 0,
            binding.tabVideo to 2,
        )
        tabViewAndIndexes.forEach { (tabView, tabIndex) ->
            val isTabSelected = newValue.tabIndex == tabIndex
            // In full screen all tabs use white text and only the selected tab is bold. Otherwise
            // no tab is bold, and the selected tab stands out by its darker colour.
            if (newValue.isFullScreen) {
                tabView.setBold(isTabSelected)
                tabView.setTextColor(Color.WHITE)
            } else {
                tabView.setBold(false)
                tabView.setTextColor(getColor(if (isTabSelected) R.color.color_333333 else R.color.color_999999))
            }
            tabView.binding.tvTabName.isSelected = isTabSelected
            if (isTabSelected) {
                tabView.binding.tabIndicator.show()
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the tab
                // text does not shift as the selection moves.
                tabView.binding.tabIndicator.visibility = View.INVISIBLE
            }
        }
    }

    private val binding get() = activity.binding
}
