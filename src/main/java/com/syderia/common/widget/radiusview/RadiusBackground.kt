package com.syderia.common.widget.radiusview

import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.tjdgyh.camera.pangu.R

/**
 * Reads the rv_* attributes of a Radius view and, when a colour or stroke is given, sets a rounded
 * solid background on it. Without either, the view keeps its own android:background.
 */
internal fun View.applyRadiusBackground(attrs: AttributeSet?, defStyleAttr: Int) {
    val a = context.obtainStyledAttributes(attrs, R.styleable.RadiusView, defStyleAttr, 0)
    try {
        val hasColor = a.hasValue(R.styleable.RadiusView_rv_backgroundColor)
        val strokeWidth = a.getDimensionPixelSize(R.styleable.RadiusView_rv_strokeWidth, 0)
        if (!hasColor && strokeWidth <= 0) return
        // Half-height rounding: radii larger than the view are scaled down to half its shorter side.
        val radius = if (a.getBoolean(R.styleable.RadiusView_rv_radiusHalfHeightEnable, false)) {
            10_000f
        } else {
            a.getDimension(R.styleable.RadiusView_rv_radius, 0f)
        }
        val topLeft = a.getDimension(R.styleable.RadiusView_rv_topLeftRadius, radius)
        val topRight = a.getDimension(R.styleable.RadiusView_rv_topRightRadius, radius)
        val bottomRight = a.getDimension(R.styleable.RadiusView_rv_bottomRightRadius, radius)
        val bottomLeft = a.getDimension(R.styleable.RadiusView_rv_bottomLeftRadius, radius)
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
            setColor(a.getColor(R.styleable.RadiusView_rv_backgroundColor, 0))
            if (strokeWidth > 0) {
                setStroke(strokeWidth, a.getColor(R.styleable.RadiusView_rv_strokeColor, 0))
            }
        }
    } finally {
        a.recycle()
    }
}
