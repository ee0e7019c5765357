/*
 * Clock-in watermark view that inflates layout_watermark_2 by hand, checks that both the recycler
 * view and the divider line are present, and connects only the recycler view to a
 * WatermarkInfoAdapter with list spacing. If either view is missing, construction fails with a
 * NullPointerException that names the missing ID. updateList runs the base update, then finds a
 * ClockInWeatherTimeHeader as the first child. It shows the weather text when weather is present
 * and shows hour and minute when time is present. It hides the whole header when neither is
 * present.
 */
package watermark.clockin.widget

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.watermark.WatermarkInfoAdapter
import app.watermark.helper.WatermarkUtils
import clockin.LocationRemarkClockInState
import com.tjdgyh.camera.pangu.R
import com.syderia.common.widget.radiusview.RadiusView
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.UnTouchRecyclerView
import com.syderia.widget.clockin.model.ClockInModel
import ui.clockin.ClockInWeatherTimeHeader
import watermark.state.hasTime
import watermark.state.hasWeather
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import watermark.widget.header.BaseHeaderView
import java.util.Calendar
import java.util.Date

class ClockInListWidget(context: Context) :
    BaseWatermarkView<ClockInModel>(context, null, 0) {
    init {
        // Inflating with this as the root attaches the layout's views directly under the widget,
        // so the lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_2, this)
        // Both the list and the divider line must be present in the layout.
        val recyclerView = ViewBindings.findChildViewById<UnTouchRecyclerView>(this, R.id.recycler_view)
        if (recyclerView == null || ViewBindings.findChildViewById<RadiusView>(this, R.id.view_line) == null) {
            // The recycler view is checked first, so when both views are missing the message names
            // recycler_view.
            val missingId = if (recyclerView == null) R.id.recycler_view else R.id.view_line
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The check above throws whenever recyclerView is null, so the compiler treats it as
        // non-null here.
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(ClockInListSpacing())
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkInfoAdapter()
    }

    override fun createHeaderView(context: Context): BaseHeaderView {
        return ClockInWeatherTimeHeader(context, null, 0)
    }

    override fun updateList(uiState: WatermarkUiState<ClockInModel>) {
        super.updateList(uiState)
        // The header has to be the first child; otherwise the method returns after the base
        // update.
        val headerView = getChildAt(0) as? ClockInWeatherTimeHeader
            ?: return
        // thirdText depends only on weather; firstText and secondText depend only on time.
        headerView.binding.thirdText.isVisible = uiState.weather.hasWeather()
        headerView.binding.firstText.isVisible = uiState.time.hasTime()
        headerView.binding.secondText.isVisible = uiState.time.hasTime()

        // The header is hidden only when both weather and time are absent, so it stays visible if
        // either one is present.
        headerView.isVisible =
            uiState.weather.hasWeather() || uiState.time.hasTime()

        // The time millis are read in the default time zone; hour comes from HOUR_OF_DAY (0 to 23)
        // and minute from MINUTE (0 to 59).
        val currentTimeMillis: Long = uiState.time.data
        val calendar = Calendar.getInstance()
        calendar.time = Date(currentTimeMillis)
        headerView.binding.firstText.text = WatermarkUtils.twoDigit(calendar[Calendar.HOUR_OF_DAY])
        headerView.binding.secondText.text = WatermarkUtils.twoDigit(calendar[Calendar.MINUTE])
    }

    override val viewModel: WatermarkViewModel<ClockInModel> get() {
        // LocationRemarkClockInState, as in the Seconds style, is scoped to this view, so each widget keeps its own instance.
        return ViewModelProvider(this).get(LocationRemarkClockInState::class.java)
    }
}
