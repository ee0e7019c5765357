/*
 * Draws model.totalCount square cells in rows of model.columCount, fills the first
 * model.currentCount cells with a color, and outlines every cell in white. onMeasure sizes the
 * view to fit the grid exactly, using the model held at measure time.
 */
package com.syderia.cam.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import app.common.util.dpToPx
import app.common.util.getColor
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.puzzle.model.PuzzleModel

class PuzzleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val cellSize = 20f.dpToPx()
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var model: PuzzleModel = PuzzleModel()
    private val strokeWidth = 1.5f.dpToPx()
    private val cellRect = Rect()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var x = 0
        var y = 0
        for (i in 0 until model.totalCount) {
            // Wraps to the next row once x reaches the column count. With 3 columns, cell index 3
            // starts row 1 at column 0, and x becomes 1 afterwards.
            if (x == model.columCount) {
                y++
                x = 0
                cellRect.set(0, y * cellSize, cellSize, (y + 1) * cellSize)
            } else {
                cellRect.set(x * cellSize, y * cellSize, (x + 1) * cellSize, (y + 1) * cellSize)
            }
            x++
            if (i < model.currentCount) {
                paint.style = Paint.Style.FILL
                paint.color = getColor(R.color.color_00B093)
                canvas.drawRect(cellRect, paint)
            }
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth.toFloat()
            paint.color = Color.WHITE
            // Insets the rectangle by half the stroke width so the centered outline stroke stays
            // inside the cell bounds.
            cellRect.set(
                cellRect.left + strokeWidth / 2,
                cellRect.top + strokeWidth / 2,
                cellRect.right - strokeWidth / 2,
                cellRect.bottom - strokeWidth / 2
            )
            canvas.drawRect(cellRect, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The row count is rounded up so a partial last row still gets space: 7 cells in 3 columns
        // give ceil(7 / 3) = 3 rows.
        setMeasuredDimension(
            model.columCount * cellSize,
            Math.ceil(model.totalCount.toDouble() / model.columCount).toInt() * cellSize
        )
    }
}
