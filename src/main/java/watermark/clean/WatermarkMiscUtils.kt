/*
 * Stateless helpers: a scaled sine, a weather switch copy and string builders.
 */
package watermark.clean

import app.watermark.helper.WatermarkUtils
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import kotlin.math.sin

object WatermarkMiscUtils {

    /**
     * Returns sin(x) times amplitude plus offset, with x in radians; for example, x = π/2,
     * amplitude 2 and offset 1 give 3.
     */
    fun sinScaled(
        x: Double,
        amplitude: Double,
        offset: Double,
    ): Double {
        return sin(x) * amplitude + offset
    }

    /**
     * Copies current with only switchType replaced, taken from the item that findItemTypeTwo
     * returns from data.
     */
    fun copyWeatherWithSwitch(
        data: List<WatermarkItemInfo>,
        current: WeatherInfoWrapper,
    ): WeatherInfoWrapper {
        return current.copy(
            switchType = WatermarkUtils.findItemTypeTwo(data).switchType,
        )
    }

    fun concat3(s1: String, s2: String, s3: String): String = s1 + s2 + s3

    /**
     * Appends the parts in order, so ("a", 3, "b") gives "a3b". The builder is returned so callers
     * can keep appending.
     */
    fun buildLabel(prefix: String, choice: Int, suffix: String): StringBuilder {
        return StringBuilder().append(prefix).append(choice).append(suffix)
    }

    fun buildLabel5(prefix: String, padChoice: Int, suffix: String, w: Int, postfix: String): StringBuilder {
        return StringBuilder().append(prefix).append(padChoice).append(suffix).append(w).append(postfix)
    }
}

/** The extension form the presenters call: only the weather switch comes from the items. */
fun List<WatermarkItemInfo>.copyWeatherWithSwitch(current: WeatherInfoWrapper): WeatherInfoWrapper =
    WatermarkMiscUtils.copyWeatherWithSwitch(this, current)
