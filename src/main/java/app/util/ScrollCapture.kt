package app.util

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class ScrollCapture(val recyclerView:RecyclerView)  {

    interface CaptureListener{
        fun onFinished()
        fun onProgress()
    }

    var listener:CaptureListener?=null

    /**
     * Screen-high slices in scroll order; ScrollCaptureTask stacks them top to bottom.
     */
    val bitmaps = ArrayList<Bitmap>()

    /**
     * Drags the list up from its top, a screen at a time, and hands the stitched long bitmap to
     * [onResult]; the listener hears of the start and of the end.
     */
    fun capture(onResult: (Bitmap) -> Unit) {
        bitmaps.clear()
        recyclerView.scrollToPosition(0)
        listener?.onProgress()
        val startY = recyclerView.height - 1
        val now = SystemClock.uptimeMillis()
        val touchEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, recyclerView.width / 2f, startY.toFloat(), 0)
        recyclerView.dispatchTouchEvent(touchEvent)
        recyclerView.post(ScrollCaptureTask(this, startY, touchEvent, onResult))
    }

}
