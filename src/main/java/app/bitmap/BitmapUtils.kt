/*
 * Holds two stateless bitmap helpers: one draws a foreground, stretched to the base bitmap's size,
 * over that base into a new bitmap; the other adds up the heights of the rows above a given row,
 * which MergeBitmapCoroutine uses as each row's top offset.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect

object BitmapUtils {

    fun overlayForeground(bitmap: Bitmap, foreground: Bitmap): Bitmap? {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        // The foreground is first stretched into its own full-size layer, so a foreground of any
        // size or aspect ratio covers the whole base before the two are composed.
        val newForeground = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas1 = Canvas(newForeground)
        canvas1.drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )
        canvas1.drawBitmap(
            foreground,
            Rect(0, 0, foreground.width, foreground.height),
            Rect(
                0,
                0,
                bitmapWidth,
                bitmapHeight
            ), Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        )
        val updatedBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas2 = Canvas(updatedBitmap)
        canvas2.drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )
        canvas2.drawBitmap(bitmap, 0f, 0f, null)
        canvas2.drawBitmap(newForeground, 0f, 0f, null)
        return updatedBitmap
    }




    /**
     * Sums entries 0 until currentRowIndex, so index 0 gives 0, and heights [100, 80, 120] at
     * index 2 give 180; an index above the list size throws.
     */
    fun sumHeights(maxHeightOfEachRowList: ArrayList<Float>, currentRowIndex: Int): Float {
        var totalHeight = 0f
        for (i in 0 until currentRowIndex) {
            totalHeight += maxHeightOfEachRowList[i]
        }
        return totalHeight
    }
}
