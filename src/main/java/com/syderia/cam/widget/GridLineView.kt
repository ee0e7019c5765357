/*
 * Draws a grid of evenly spaced horizontal and vertical lines across the view, with line counts
 * and color read from XML attributes. onMeasure derives the cell size from the measured size.
 * onDraw then places each line on a cell boundary, shifted by a fixed 4 px padding.
 */
package com.syderia.cam.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import styleable.StyleableAttrs

class GridLineView(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {
    private var rows: Int
    private var columns: Int
    private var cellWidth = 0
    private var cellHeight = 0
    private var lineColor: Int
    private val linePaint = Paint()
    private val padding = 4

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.gridLineView, 0, 0)
        // Attribute index 2 gives the column count and index 0 the row count, each defaulting to
        // 3. Index 1 gives the line color, defaulting to white.
        columns = typedArray.getInt(2, 3)
        rows = typedArray.getInt(0, 3)
        lineColor = typedArray.getColor(1, Color.WHITE)
        typedArray.recycle()
        linePaint.color = lineColor
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 1f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var i = 0
        while (i < rows) {
            canvas.drawLine(
                padding.toFloat(), ((i + 1) * cellHeight + padding).toFloat(), (width - padding).toFloat(), ((i + 1) * cellHeight + padding).toFloat(),
                linePaint
            )
            i++
        }
        i = 0
        while (i < columns) {
            canvas.drawLine(((i + 1) * cellWidth + padding).toFloat(), padding.toFloat(), ((i + 1) * cellWidth + padding).toFloat(), (height - padding).toFloat(), linePaint)
            i++
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The spec sizes are used whatever the measure mode is.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Drawing columns lines splits the width into columns + 1 cells. Width 400 with 3 columns
        // gives cellWidth 100, so onDraw draws vertical lines at x = 104, 204 and 304.
        cellWidth = width / (columns + 1)
        cellHeight = height / (rows + 1)
        setMeasuredDimension(width, height)
    }
}
