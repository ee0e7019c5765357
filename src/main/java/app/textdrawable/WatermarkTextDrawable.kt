/*
 * Draws a repeating, staggered watermark rotated by -30 degrees over the drawable's bounds. Each
 * tile stacks one line per WatermarkTextModel, using that model's size, weight and color. The
 * first model's text width sets the horizontal tile pitch and the width each line is ellipsized
 * to.
 */
package app.textdrawable

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import androidx.annotation.IntRange
import com.syderia.drawable.model.WatermarkTextModel

class WatermarkTextDrawable(private val textModels: ArrayList<WatermarkTextModel>, private val spacing: Int) : Drawable() {
    private val paint = TextPaint()
    private val rotation = -30

    override fun draw(canvas: Canvas) {
        val width = bounds.right
        val height = bounds.bottom
        paint.isAntiAlias = true
        // The size is scaled from sp to px and truncated: 14 at scaledDensity 3 gives 42.5, then
        // 42. textModels must not be empty.
        paint.textSize = (textModels[0].textSize * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt().toFloat()
        canvas.save()

        canvas.rotate(rotation.toFloat())

        val textWidth = paint.measureText(textModels[0].text)
        var y = height / 10
        var i = 0

        // The rotation pivots on the canvas origin, so rows start at x = -width and run to 1.5 ×
        // height, extending the grid past the bounds.
        while(y <= height * 1.5f){



            // Odd rows start one text width further right, which staggers the tiles.
            var x = (-width) + textWidth * (i % 2)
            while(x < width){
                var currentSpacing = 0
                var currentLineSpacing = 0

                for( model in textModels){

                    if(model.isBold){
                        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    } else {
                        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                    }

                    paint.textSize = (model.textSize * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt().toFloat()
                    paint.color = model.textColor
                    val text = model.text

                    val txt = TextUtils.ellipsize(text, paint, (2 * textWidth) - 40, TextUtils.TruncateAt.END)
                    canvas.drawText(txt.toString(), x + currentSpacing, (y + currentLineSpacing).toFloat(), paint)
                    currentLineSpacing += 50
                    currentSpacing += spacing
                }

                x += 2 * textWidth
            }

            // Row pitch grows with the lines per tile: height 1500 with 3 models gives 100 + 120 =
            // 220.
            y += (height / 15) + (textModels.size * 40)
            i++
        }

        canvas.restore()
    }

    override fun setAlpha(@IntRange(from = 0, to = 255) alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.UNKNOWN

}
