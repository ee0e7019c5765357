/*
 * Time header for inspection style 4. It inflates its layout during construction and binds the
 * required child views, throwing if any of the six is missing. initView then fixes the header
 * width to the dp_170 dimension.
 */
package ui.header

import watermark.widget.header.BaseHeaderView
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.ConstraintRadiusTextsBinding
import app.common.state.CoreUtils
import com.tjdgyh.camera.pangu.R
import com.syderia.common.widget.radiusview.RadiusTextView

/**
 *  巡检样式4的时间页眉
 */
class TimeHeaderView(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseHeaderView(context, attrs, defStyleAttr) {

    /**
     * Holds the content layout plus the header, hour, minute and time texts. It is assigned once
     * in init, so it is non-null after construction.
     */
    val binding: ConstraintRadiusTextsBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.item_header_inspection_4,
                this)
        // 逐个查找必需的子视图，缺失时报告对应的 ID
        binding = run {
            // missingId is advanced before each lookup, so when a lookup returns null it already
            // names the view that failed. For example, if tv_hour is absent the exception names
            // tv_hour, not tv_minute.
            var missingId = R.id.cl_content
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.cl_content)
            if (contentLayout != null) {
                missingId = R.id.tv_colon
                // tv_colon must exist but is not passed into the binding.
                if (ViewBindings.findChildViewById<TextView>(this, R.id.tv_colon) != null) {
                    missingId = R.id.tv_header
                    val headerText = ViewBindings.findChildViewById<RadiusTextView>(this, R.id.tv_header)
                    if (headerText != null) {
                        missingId = R.id.tv_hour
                        val hourText = ViewBindings.findChildViewById<TextView>(this, R.id.tv_hour)
                        if (hourText != null) {
                            missingId = R.id.tv_minute
                            val minuteText = ViewBindings.findChildViewById<TextView>(this, R.id.tv_minute)
                            if (minuteText != null) {
                                missingId = R.id.tv_time
                                val timeText = ViewBindings.findChildViewById<TextView>(this, R.id.tv_time)
                                if (timeText != null) {
                                    return@run ConstraintRadiusTextsBinding(this, contentLayout, headerText, hourText, minuteText, timeText)
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups returned null.
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    override fun initView() {
        // The cast throws if no layout params have been assigned yet. Only the width changes, and
        // reassigning layoutParams makes the view request a new layout.
        val params = layoutParams as ViewGroup.LayoutParams
        params.width = CoreUtils.dimenPx(R.dimen.dp_170)
        layoutParams = params
    }
}
