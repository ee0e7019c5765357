/*
 * Describes an icon by drawable, pixel size, margin and background drawable; Builder fields start
 * at -1, and build passes any unset value through as -1.
 */
package watermark.style

import androidx.annotation.DrawableRes
import androidx.annotation.Px

class IconStyle(
    @DrawableRes val iconRes: Int, @Px val sizePx: Int,
    val margin: Int, @DrawableRes val backgroundRes: Int,
) {

    class Builder {
        @Px
        var sizePx = -1

        @DrawableRes
        var iconRes = -1

        var margin: Int = -1

        @DrawableRes
        var backgroundRes: Int = -1

        fun build(): IconStyle {
            return IconStyle(iconRes, sizePx, margin, backgroundRes)
        }
    }
}
