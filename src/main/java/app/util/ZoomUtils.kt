package app.util

import java.util.Locale

object ZoomUtils {

    /**
     * The zoom a pinch asks for, kept between none (0) and the most the lens has (1); [current] stays
     * when the asked zoom is not a number.
     */
    fun clampZoom(current: Float, target: Float): Float = if (target.isNaN()) current else target.coerceIn(0f, 1f)

    /**
     * The zoom factor with one decimal, e.g. 2.5.
     */
    fun formatZoom(zoom: Float): String = String.format(Locale.US, "%.1f", zoom)
}
