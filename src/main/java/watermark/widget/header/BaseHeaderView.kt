package watermark.widget.header

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.syderia.biz.export.location.model.WeatherInfo

/**
 * Base of the watermark headers, the part a template view puts above its rows.
 */
abstract class BaseHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var viewInitialized = false

    /** Runs once, on the first attach, when the header has its parent and layout params. */
    open fun initView() {}

    /** Shows the weather; headers without a weather line keep the default. */
    open fun bindWeather(weatherInfo: WeatherInfo) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!viewInitialized) {
            viewInitialized = true
            initView()
        }
    }
}
