/*
 * Header view that inflates item_header_clock_in_4 into itself, checks for ll_time, and binds the
 * hour, minute and weather text views into a TextTripleBinding in that order. bindWeather writes
 * the WeatherInfo description into thirdText.
 */
package ui.clockin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.TextTripleBinding
import app.watermark.format.getDescription
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WeatherInfo
import watermark.widget.header.BaseHeaderView

/**
 * @className: ClockInWeatherTimeHeader
 */
class ClockInWeatherTimeHeader(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : BaseHeaderView(context, attrs, defStyleAttr) {

    val binding: TextTripleBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.item_header_clock_in_4, this)
        // Presence check only; a layout without ll_time throws during construction.
        requireChild<LinearLayout>(R.id.ll_time)
        binding = TextTripleBinding(
            this,
            requireChild<TextView>(R.id.tv_hour),
            requireChild<TextView>(R.id.tv_minute),
            requireChild<TextView>(R.id.tv_weather)
        )
    }

    /**
     * Overwrites the third bound text on each weather update.
     */
    override fun bindWeather(weatherInfo: WeatherInfo) {
        binding.thirdText.text = weatherInfo.getDescription()
    }

    // The inflated layout must contain the child; otherwise fail with its resource name
    private fun <T : View> requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
