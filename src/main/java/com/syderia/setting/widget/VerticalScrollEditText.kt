/*
 * Lets the text scroll its own content inside a scrolling parent by asking the parent not to
 * intercept while the text can still scroll in the drag direction, and releasing that on finger
 * up.
 */
package com.syderia.setting.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.syderia.common.widget.radiusview.RadiusEditText

class VerticalScrollEditText(
    context: Context, attrs: AttributeSet?,
) : RadiusEditText(context, attrs, 0) {

    private var lastY = 0

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) { // 触摸事件
            MotionEvent.ACTION_DOWN -> {
                // 获取点击位移
                lastY = event.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up: lastY 200 and y 180 give 20, which asks
                // whether content can scroll further down.
                val slideY = lastY - event.y.toInt()
                val canSlideY = canScrollVertically(slideY)
                if (canSlideY) {
                    // 拦截父view的事件
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                // Updated on every move so each step compares with the previous event rather than
                // the first touch.
                lastY = event.y.toInt()
            }
            MotionEvent.ACTION_UP -> {
                // 停止拦截父view的事件
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onTouchEvent(event)
    }
}
