/*
 * Clock-in watermark view that shows information rows through a WatermarkInfoAdapter under a
 * ClockInWeatherHeader. After the base update, updateList finds the header as the first child and
 * returns if it is another type. It shows the weather label and its dot only when weather is
 * present, and it shows hour, minute and the date line only when time is present. Unlike the
 * compact and list styles, it never hides the header view itself, only its children. Hour, minute
 * and date all come from the same time millis, read in the default time zone.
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
import ui.clockin.ClockInWeatherHeader
import watermark.state.hasTime
import watermark.state.hasWeather
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import watermark.widget.header.BaseHeaderView
import java.util.Calendar
import java.util.Date

class ClockInFullWidget(context: Context) :
    BaseWatermarkView<ClockInModel>(context, null, 0) {

    init {
        val binding = RecyclerLayoutBinding.inflate(LayoutInflater.from(context), this)
        binding.recyclerView.adapter = adapter
        // Adds the spacing decoration used by this full style.
        binding.recyclerView.addItemDecoration(ClockInFullSpacing())
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkInfoAdapter()
    }

    override fun createHeaderView(context: Context): BaseHeaderView {
        return ClockInWeatherHeader(context, null, 0)
    }

    override fun updateList(uiState: WatermarkUiState<ClockInModel>) {
        super.updateList(uiState)
        // The header has to be the first child; any other child type ends the update with no
        // header changes.
        val headerView = getChildAt(0) as? ClockInWeatherHeader
            ?: return
        // The weather label and its dot use the same condition, so the dot never shows without the
        // label.
        headerView.binding.tvWeather.isVisible = uiState.weather.hasWeather()
        headerView.binding.tvWeatherDot.isVisible = uiState.weather.hasWeather()
        headerView.binding.tvHour.isVisible = uiState.time.hasTime()
        headerView.binding.tvMinute.isVisible = uiState.time.hasTime()
        headerView.binding.tvTimeInfo2.isVisible = uiState.time.hasTime()
        val currentTimeMillis = uiState.time.data
        val calendar = Calendar.getInstance()
        calendar.time = Date(currentTimeMillis)
        // HOUR_OF_DAY gives 0 to 23, so the hour is in 24-hour form.
        headerView.binding.tvHour.text = WatermarkUtils.twoDigit(calendar[Calendar.HOUR_OF_DAY])
        headerView.binding.tvMinute.text = WatermarkUtils.twoDigit(calendar[Calendar.MINUTE])
        // The date is built from the same millis as hour and minute, so all three agree; the
        // pattern puts year, month and day with dots, followed by the weekday name.
        headerView.binding.tvTimeInfo2.text = CoreUtils.formatDate(Date(currentTimeMillis), "yyyy.MM.dd EEEE")
    }

    override val viewModel: WatermarkViewModel<ClockInModel> get() {
        // Takes LocationRemarkClockInState from this view's own ViewModel store, so repeated reads
        // return the same instance.
        return ViewModelProvider(this).get(LocationRemarkClockInState::class.java)
    }
}
