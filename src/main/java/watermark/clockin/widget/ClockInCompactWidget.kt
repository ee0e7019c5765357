/*
 * Clock-in watermark view that shows information rows in a RecyclerView backed by a
 * WatermarkInfoAdapter, under a compact header that shows hour and minute. updateList first lets
 * the base class update, then takes the first child as the header and stops if that child is not a
 * ClockInCompactHeader. The whole header is hidden when the state has neither weather nor time.
 * The hour and minute texts come from the state's time millis, read through a Calendar in the
 * default time zone.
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
import clockin.TimeLocationClockInState
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.clockin.model.ClockInModel
import ui.clockin.ClockInCompactHeader
import watermark.state.hasTime
import watermark.state.hasWeather
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import watermark.widget.header.BaseHeaderView
import java.util.Calendar
import java.util.Date

class ClockInCompactWidget(context: Context) :
    BaseWatermarkView<ClockInModel>(context, null, 0) {

    init {
        // Inflating with this as the parent attaches the recycler layout directly to the widget.
        val binding = RecyclerLayoutBinding.inflate(LayoutInflater.from(context), this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(ClockInCompactSpacing())
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkInfoAdapter()
    }

    override fun createHeaderView(context: Context): BaseHeaderView {
        return ClockInCompactHeader(context, null, 0)
    }

    override fun updateList(uiState: WatermarkUiState<ClockInModel>) {
        super.updateList(uiState)
        // The header has to be the first child; if it is not a ClockInCompactHeader, the method
        // returns and leaves the header unchanged.
        val headerView = getChildAt(0) as? ClockInCompactHeader
            ?: return
        headerView.binding.firstText.isVisible = uiState.time.hasTime()
        headerView.binding.secondText.isVisible = uiState.time.hasTime()

        headerView.isVisible = uiState.weather.hasWeather() || uiState.time.hasTime()

        // time.data is read as epoch milliseconds, and the text is set even when the time fields
        // are hidden.
        val currentTimeMillis = uiState.time.data
        val calendar = Calendar.getInstance()
        calendar.time = Date(currentTimeMillis)
        // HOUR_OF_DAY runs from 0 to 23, so a time at 9 PM passes 21 here, not 9.
        headerView.binding.firstText.text = WatermarkUtils.twoDigit(calendar[Calendar.HOUR_OF_DAY])
        headerView.binding.secondText.text = WatermarkUtils.twoDigit(calendar[Calendar.MINUTE])
    }

    /**
     * A new ViewModelProvider is built on each read, but it returns the instance already stored
     * for this owner and class, so repeated reads share one TimeLocationClockInState.
     */
    override val viewModel: WatermarkViewModel<ClockInModel> get() {
        return ViewModelProvider(this).get(TimeLocationClockInState::class.java)
    }
}
