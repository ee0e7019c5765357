package camera.delegator.callbacks

import java.util.Locale

/**
 * Zoom helpers: the target share of the maximum zoom, and the label text.
 */
object ZoomMath {

    /** The target share of the maximum zoom kept within 0..1; a NaN target keeps the current one. */
    fun clamp(current: Float, target: Float): Float =
        if (target.isNaN()) current else target.coerceIn(0f, 1f)

    /** One decimal, no trailing ".0": 2.0 gives "2", 2.5 gives "2.5". */
    fun format(ratio: Float): String =
        String.format(Locale.US, "%.1f", ratio).removeSuffix(".0")
}
