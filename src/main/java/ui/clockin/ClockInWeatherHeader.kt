/*
 * Header view that inflates item_header_clock_in_1 into itself and checks that the clock-in image,
 * the time-and-weather row and the colon exist. It binds the hour, minute, time info, weather and
 * weather-dot text views into a ClockInWeatherBinding. bindWeather puts the WeatherInfo
 * description into tvWeather.
 */
package ui.clockin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.ClockInWeatherBinding
import app.watermark.format.getDescription
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WeatherInfo
import watermark.widget.header.BaseHeaderView

/**
 * @className: ClockInWeatherHeader
 */
class ClockInWeatherHeader(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : BaseHeaderView(context, attrs, defStyleAttr) {

    val binding: ClockInWeatherBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.item_header_clock_in_1, this)
        // These three views are only checked for presence; a missing one throws with its resource
        // name.
        requireChild<ImageView>(R.id.iv_clock_in)
        requireChild<LinearLayout>(R.id.ll_time_and_weather)
        requireChild<TextView>(R.id.tv_colon)
        // Arguments follow ClockInWeatherBinding's constructor order.
        binding = ClockInWeatherBinding(
            this,
            requireChild<TextView>(R.id.tv_hour),
            requireChild<TextView>(R.id.tv_minute),
            requireChild<TextView>(R.id.tv_time_info2),
            requireChild<TextView>(R.id.tv_weather),
            requireChild<TextView>(R.id.tv_weather_dot)
        )
    }

    /**
     * Each call overwrites the weather text with the formatted description.
     */
    override fun bindWeather(weatherInfo: WeatherInfo) {
        binding.tvWeather.text = weatherInfo.getDescription()
    }

    // The inflated layout must contain the child; otherwise fail with its resource name
    private fun <T : View> requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
