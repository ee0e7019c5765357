/*
 * Runs one step of a synthetic upward drag that ScrollCapture starts with an ACTION_DOWN,
 * reposting itself every 16 ms until the list reaches its end. The drag distance d is startY minus
 * the event's current y. Whenever d is a whole multiple of the view height, the visible screen is
 * drawn into the shared capture.bitmaps list. At the end it crops a partial last screen and stacks
 * every piece into one bitmap. It then sends ACTION_UP, recycles the event, and calls onResult
 * before the listener's onFinished.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.view.MotionEvent

class ScrollCaptureTask(
    private val capture:ScrollCapture,
    private val startY: Int,
    private val touchEvent: MotionEvent,
    private val onResult: (Bitmap) -> Unit) : Runnable {
    override fun run() {
        val recyclerView = capture.recyclerView
        val extent = recyclerView.computeVerticalScrollExtent()
        val offset = recyclerView.computeVerticalScrollOffset()
        val range = recyclerView.computeVerticalScrollRange()
        //每滑动一个整屏，把前一屏截下来；到底时正好整屏的话，这一屏也截下来
        if ((touchEvent.y.toInt() - startY) % recyclerView.height == 0) {
            val bitmap = Bitmap.createBitmap(
                recyclerView.width,
                recyclerView.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            recyclerView.draw(canvas)
            capture.bitmaps.add(bitmap)
        }
        if (extent + offset >= range) { //到底了，截完成
            if ((touchEvent.y.toInt() - startY) % recyclerView.height != 0) {
                //滑动距离不是整屏的倍数时，最后截下来的这张图不是完整的，截取它后面的一部分
                val lastBitmap = Bitmap.createBitmap(
                    recyclerView.width,
                    recyclerView.height,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(lastBitmap)
                canvas.drawFilter = PaintFlagsDrawFilter(
                    0,
                    Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                )
                canvas.drawColor(Color.WHITE)
                recyclerView.draw(canvas)
                val extra = startY - touchEvent.y.toInt()
                val index = extra / recyclerView.height
                // This offset shadows the scroll offset above. At height 1000 and d 2350, index is
                // 2 and offset 350, so the bottom 350 rows are cut: the part not covered by the
                // captures at d 0, 1000 and 2000.
                val offset = extra - index * recyclerView.height
                val recycleView = Bitmap.createBitmap(
                    lastBitmap,
                    0,
                    recyclerView.height - offset,
                    recyclerView.width,
                    offset
                )
                capture.bitmaps.add(recycleView)
            }
            // The total is the sum of piece heights, so a cropped last piece gives a shorter final
            // strip.
            var finalHeight = 0
            for (bitmap in capture.bitmaps) {
                finalHeight += bitmap.height
            }

            val output = Bitmap.createBitmap(
                recyclerView.width,
                finalHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(output)
            canvas.drawFilter = PaintFlagsDrawFilter(
                0,
                Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
            )

            for (bitmap in capture.bitmaps) {
                // Each piece is drawn at the origin, then the canvas moves down by its height,
                // stacking pieces in capture order.
                canvas.drawBitmap(bitmap, 0f, 0f, null)
                canvas.translate(0f, bitmap.height.toFloat())
            }
            touchEvent.action = MotionEvent.ACTION_UP
            recyclerView.dispatchTouchEvent(touchEvent)
            touchEvent.recycle()
            onResult.invoke(output)
            capture.listener?.onFinished()
        } else {
            touchEvent.action = MotionEvent.ACTION_MOVE
            //让每次滑动的距离完美匹配，可以截取完整的图
            var extra = (startY - touchEvent.y.toInt() + 8) % recyclerView.height
            //下一步会越过整屏时缩短步长，正好停在整屏处，否则滑动8
            if (extra >= 1 && extra < 8) {
                extra = 8 - extra
            } else {
                extra = 8
            }
            // Lowering y moves the finger up the screen, scrolling the list toward its end; x
            // stays put.
            touchEvent.setLocation(touchEvent.x.toInt().toFloat(), (touchEvent.y.toInt() - extra).toFloat())
            recyclerView.dispatchTouchEvent(touchEvent)
            recyclerView.postDelayed(this, 16)
        }
    }
}
