/*
 * Weather header for inspection style 2. It inflates its layout during construction and checks six
 * required children, keeping only the two time texts and the weather text in its binding.
 * bindWeather writes the weather description into that third text.
 */
package ui.header

import watermark.widget.header.BaseHeaderView
import app.watermark.format.getDescription

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.TextGroupTripleBinding
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WeatherInfo

class WeatherHeaderView(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseHeaderView(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init. The image, security-inspection and work-record views are checked for
     * presence but not kept.
     */
    val binding : TextGroupTripleBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.item_header_inspection_2,
                this)
        // 逐个查找必需的子视图，缺失时报告对应的 ID
        binding = run {
            // Each lookup first sets missingId to its own ID, so the exception names the first
            // absent view. For example, a missing tv_weather is reported even if tv_work_records
            // is also missing.
            var missingId = R.id.iv_work_records
            if (ViewBindings.findChildViewById<ImageView>(this, R.id.iv_work_records) != null) {
                missingId = R.id.tv_security_inspection
                if (ViewBindings.findChildViewById<TextView>(this, R.id.tv_security_inspection) != null) {
                    missingId = R.id.tv_time1
                    val timeText1 = ViewBindings.findChildViewById<TextView>(this, R.id.tv_time1)
                    if (timeText1 != null) {
                        missingId = R.id.tv_time2
                        val timeText2 = ViewBindings.findChildViewById<TextView>(this, R.id.tv_time2)
                        if (timeText2 != null) {
                            missingId = R.id.tv_weather
                            val weatherText = ViewBindings.findChildViewById<TextView>(this, R.id.tv_weather)
                            if (weatherText != null) {
                                missingId = R.id.tv_work_records
                                if (ViewBindings.findChildViewById<TextView>(this, R.id.tv_work_records) != null) {
                                    return@run TextGroupTripleBinding(this, timeText1, timeText2, weatherText)
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    /**
     * Overwrites the weather text on each call with the description built from the given info.
     */
    override fun bindWeather(weatherInfo: WeatherInfo) {
        binding.thirdText.text = weatherInfo.getDescription()
    }
}
