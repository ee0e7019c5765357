/*
 * Draws a stroked, anti-aliased white circle that is centred in its bounds. Each bounds change
 * recomputes the centre and radius, and draw only reads those fields. Alpha and the colour filter
 * are forwarded to the shared paint.
 */
package ui.main.binding

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

class RingDrawable : Drawable() {

    var centerX = 0f
    var centerY = 0f
    var radius = 0f
    /**
     * Paint's default stroke width is 0 (a hairline), so by default the radius is half the shorter
     * side.
     */
    val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = 0xffffffff.toInt()
    }

    override fun draw(canvas: Canvas) {
        // The radius stays 0 until bounds are applied, so nothing is drawn before then.
        if (radius == 0f) {
            return
        }
        canvas.drawCircle(
            centerX,
            centerY,
            radius,
            paint,
        )
    }

    override fun onBoundsChange(bounds: Rect) {
        val width = bounds.width()
        val height = bounds.height()
        // keep the whole stroke inside the bounds
        radius = minOf(width, height) / 2f - paint.strokeWidth / 2f
        // For example, bounds (10, 20, 110, 80) with stroke width 4 give width 100 and height 60,
        // a radius of 30 − 2 = 28, and a centre at (60, 50).
        centerX = bounds.left + width/2f
        centerY = bounds.top + height/2f
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.setColorFilter(colorFilter)
    }

    /**
     * This reports translucent because the ring leaves the inside and the corners undrawn.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
