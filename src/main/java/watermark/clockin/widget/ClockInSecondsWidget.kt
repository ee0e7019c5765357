/*
 * Clock-in watermark view that shows information rows through a WatermarkInfoAdapter under a
 * ClockInArcHeader showing date, hour, minute and second. updateList runs the base update, then
 * finds the header as the first child and returns if it is another type. Weather controls only
 * textTwo's visibility, and time controls the visibility of the three two-digit fields. The date
 * line is filled in but its visibility is not changed here. The header's own visibility is set
 * last, after all texts, and it is hidden only when both weather and time are absent.
 */
package watermark.clockin.widget

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.RecyclerLayoutBinding
import app.watermark.WatermarkInfoAdapter
import app.watermark.helper.WatermarkUtils
import clockin.LocationRemarkClockInState
import app.common.state.CoreUtils
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.clockin.model.ClockInModel
import ui.clockin.ClockInArcHeader
import watermark.state.hasTime
import watermark.state.hasWeather
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import watermark.widget.header.BaseHeaderView
import java.util.Calendar
import java.util.Date

class ClockInSecondsWidget(context: Context) :
    BaseWatermarkView<ClockInModel>(context, null, 0) {

    init {
        val binding = RecyclerLayoutBinding.inflate(LayoutInflater.from(context), this)
        binding.recyclerView.adapter = adapter
        // Adds the spacing decoration used by this seconds style.
        binding.recyclerView.addItemDecoration(ClockInSecondsSpacing())
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkInfoAdapter()
    }

    override fun createHeaderView(context: Context): BaseHeaderView {
        return ClockInArcHeader(context, null, 0)
    }

    override fun updateList(uiState: WatermarkUiState<ClockInModel>) {
        super.updateList(uiState)
        // The header has to be the first child; if it is not a ClockInArcHeader, the method
        // returns with the header unchanged.
        val headerView = getChildAt(0) as? ClockInArcHeader
            ?: return
        // Only the visibility of textTwo is set here; its text is not set in this method.
        headerView.binding.textTwo.isVisible = uiState.weather.hasWeather()
        headerView.binding.radiusOne.isVisible = uiState.time.hasTime()
        // The seconds field uses the same time condition as hour and minute, so all three appear
        // or hide together.
        headerView.binding.radiusThree.isVisible = uiState.time.hasTime()
        headerView.binding.radiusTwo.isVisible = uiState.time.hasTime()
        val currentTimeMillis = uiState.time.data
        // The date line and the three time fields all come from the same millis, so they agree.
        headerView.binding.textOne.text = CoreUtils.formatDate(Date(currentTimeMillis), "yyyy.MM.dd EEEE")
        val calendar = Calendar.getInstance()
        calendar.time = Date(currentTimeMillis)
        headerView.binding.radiusOne.text = WatermarkUtils.twoDigit(calendar[Calendar.HOUR_OF_DAY])
        headerView.binding.radiusTwo.text = WatermarkUtils.twoDigit(calendar[Calendar.MINUTE])
        // SECOND runs from 0 to 59, so this field changes only when updateList runs with a new
        // time.
        headerView.binding.radiusThree.text = WatermarkUtils.twoDigit(calendar[Calendar.SECOND])

        // Set after all the texts, so the header is hidden only when both weather and time are
        // absent.
        headerView.isVisible = uiState.weather.hasWeather() || uiState.time.hasTime()
    }

    override val viewModel: WatermarkViewModel<ClockInModel> get() {
        return ViewModelProvider(this).get(LocationRemarkClockInState::class.java)
    }
}
