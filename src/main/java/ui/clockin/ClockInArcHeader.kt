/*
 * Header view that inflates item_header_clock_in_2 into itself and checks that its four arc images
 * exist. It collects the hour, minute and second views and two text views into a
 * RadiusTripleBinding. Weather updates arrive through bindWeather, which writes the WeatherInfo
 * description into the binding's textTwo.
 */
package ui.clockin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.RadiusTripleBinding
import app.watermark.format.getDescription
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.widget.radiusview.RadiusTextView
import watermark.widget.header.BaseHeaderView

/**
 * @className: ClockInArcHeader
 */
class ClockInArcHeader(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : BaseHeaderView(context, attrs, defStyleAttr) {

    val binding: RadiusTripleBinding

    init {
        // Attaches the layout's children directly to this view, so the lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.item_header_clock_in_2, this)
        // The arc images are only checked, not kept. A layout missing any of them fails
        // construction with a NullPointerException naming its resource.
        requireChild<ImageView>(R.id.iv_arc_1)
        requireChild<ImageView>(R.id.iv_arc_2)
        requireChild<ImageView>(R.id.iv_arc_3)
        requireChild<ImageView>(R.id.iv_arc_4)
        // Arguments follow RadiusTripleBinding's constructor order.
        binding = RadiusTripleBinding(
            this,
            requireChild<RadiusTextView>(R.id.tv_hour),
            requireChild<RadiusTextView>(R.id.tv_minute),
            requireChild<RadiusTextView>(R.id.tv_second),
            requireChild<TextView>(R.id.tv_time_info1),
            requireChild<TextView>(R.id.tv_weather)
        )
    }

    /**
     * Each call overwrites the text with the latest formatted description; nothing else in the
     * header changes.
     */
    override fun bindWeather(weatherInfo: WeatherInfo) {
        binding.textTwo.text = weatherInfo.getDescription()
    }

    // The inflated layout must contain the child; otherwise fail with its resource name
    private fun <T : View> requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
