/*
 * A RecyclerView that ignores touch input and draws its children while catching any drawing
 * exception, logging it only when DEBUG is set.
 */
package com.syderia.widget.base

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DEBUG
import util.log.Logger

/**
 * 不对事件进行处理的RV控件
 */
class UnTouchRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    init {
        // A null animator makes adapter updates apply without change animations.
        itemAnimator = null
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Returning false without dispatching means children never receive touches and the event
        // is reported as unhandled.
        return false
    }

    override fun dispatchDraw(canvas: Canvas) {
        try {
            super.dispatchDraw(canvas)
        } catch (e: Exception) {
            if (DEBUG) {
                Logger.e(e, "dispatchDraw error")
            }
        }
    }

}
