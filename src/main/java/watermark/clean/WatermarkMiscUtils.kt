package watermark.clean

import aa.j
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import java.util.Arrays
import java.util.ServiceConfigurationError
import kotlin.math.sin
import app.dispatch.main.a_2

object WatermarkMiscUtils {

    fun sinScaled(
        x: Double,
        amplitude: Double,
        offset: Double,
    ): Double {
        // For example, x = π/2, amplitude 2 and offset 1 give 1 × 2 + 1 = 3.
        return sin(x) * amplitude + offset
    }

    fun copyWeatherWithSwitch(
        data: List<WatermarkItemInfo>,
        current: WeatherInfoWrapper,
    ): WeatherInfoWrapper {
        // Only switchType comes from the items; every other weather field is kept from current.
        return current.copy(
            switchType = a1.b_2.K(data).switchType,
        )
    }

    fun concat3(s1: String, s2: String, s3: String): String = s1 + s2 + s3

    fun buildLabel(prefix: String, choice: Int, suffix: String): StringBuilder {
        return StringBuilder().append(prefix).append(choice).append(suffix)
    }

    fun buildLabel5(prefix: String, padChoice: Int, suffix: String, w: Int, postfix: String): StringBuilder {
        // For example, ("a", 1, "b", 2, "c") builds "a1b2c".
        return StringBuilder().append(prefix).append(padChoice).append(suffix).append(w).append(postfix)
    }

    fun loadServiceProviders(): Iterator<j> {
        // Yields exactly one instance. Any failure while building it is rethrown as
        // ServiceConfigurationError, with the cause kept.
        return try {
            val instances = Arrays.asList<j>(a_2())
            instances.iterator()
        } catch (t: Throwable) {
            throw ServiceConfigurationError(t.message, t)
        }
    }
}
