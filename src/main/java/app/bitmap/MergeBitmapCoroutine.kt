/*
 * Lays bitmaps out as a grid on one white bitmap. Each image is scaled to a shared column width,
 * each row is as tall as its tallest scaled image, and shorter images are centred vertically in
 * their row. merge measures every row into maxHeightOfEachRowList, sizes the canvas from those
 * heights, then walks the bitmaps in order, tracking a row and column index to place each one.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import app.common.util.dpToPx
import com.syderia.cam.ui.puzzle.model.PuzzleModel
import kotlin.math.ceil

class MergeBitmapCoroutine(private val bitmaps: List<Bitmap>, private val puzzleModel: PuzzleModel) {
    fun merge(): Bitmap? {
        if (bitmaps.isEmpty()) return null

        val margin = 8.dpToPx().toFloat()
        val paddingTb = 14.dpToPx()
        val rowCount = ceil(puzzleModel.currentCount / puzzleModel.columCount.toFloat()).toInt()
        val columnCount = minOf(puzzleModel.columCount, bitmaps.size)

        val bitmap0 = bitmaps[0]
        // The first bitmap's width minus padding on both sides and the gaps between columns is
        // split evenly: width 1080, paddingTb 42, margin 24 and 3 columns give (1080 - 84 - 48) /
        // 3 = 316.
        val bitmap0Width = bitmap0.width - (2 * paddingTb) - ((columnCount - 1) * margin)
        val maxWidth: Float = bitmap0Width / columnCount

        // Split the bitmaps into rows of columnCount items
        val chunkedList = (bitmaps.indices step columnCount).map { bitmaps.slice(it until minOf(it + columnCount, bitmaps.size)) }
        val maxHeightOfEachRowList: ArrayList<Float> = arrayListOf()

        for (oneRowImage in chunkedList) {
            // Row height is the tallest image after scaling to maxWidth with its aspect ratio
            // kept: a 400x600 image at width 316 becomes 474 high.
            var maxHeight: Float = (oneRowImage.first().height * maxWidth) / oneRowImage.first().width
            for (i in 1 until oneRowImage.size) {
                val height = (oneRowImage[i].height * maxWidth) / oneRowImage[i].width
                if (height > maxHeight) {
                    maxHeight = height
                }
            }
            maxHeightOfEachRowList.add(maxHeight)
        }

        val totalRowsHeight = maxHeightOfEachRowList.sum()

        // The height adds the row heights, one margin between consecutive rows, and top and bottom
        // padding; rowCount comes from the model's counts, not from chunkedList.
        val bitmap = Bitmap.createBitmap(bitmap0.width, totalRowsHeight.toInt() + (rowCount - 1) * margin.toInt() + (2 * paddingTb), Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        var currentColumnIndex = 0
        var currentRowIndex = 0

        for (bitmap in bitmaps) {
            val scaleWidth = maxWidth.toInt()
            val scaleHeight = ((maxWidth / bitmap.width) * bitmap.height).toInt()
            val dstLeft: Float
            val dstHeight: Float

            val mutableBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true)
            // Only the first bitmap reaches this branch, because the wrap branch resets the column
            // index and it is incremented again right after.
            if (currentColumnIndex == 0) {
                dstLeft = paddingTb + 0f
                dstHeight = paddingTb + BitmapUtils.sumHeights(maxHeightOfEachRowList, currentRowIndex)
            } else if (currentColumnIndex == columnCount) {
                currentRowIndex++
                currentColumnIndex = 0
                dstLeft = paddingTb + 0f
                dstHeight = paddingTb + BitmapUtils.sumHeights(maxHeightOfEachRowList, currentRowIndex) + currentRowIndex * margin
            } else {
                if (currentRowIndex == 0) {
                    dstLeft = paddingTb + 0f + (currentColumnIndex * maxWidth) + (currentColumnIndex * margin)
                    dstHeight = paddingTb + 0f
                } else {
                    dstLeft = paddingTb.toFloat() + (currentColumnIndex * maxWidth) + (currentColumnIndex * margin)
                    dstHeight = paddingTb + BitmapUtils.sumHeights(maxHeightOfEachRowList, currentRowIndex) + (currentRowIndex * margin)
                }

            }

            // Shorter images are centred: a square image scaled to 316 in a 474-high row leaves
            // 158 spare, so it is drawn 79 lower.
            val remainingSpace = maxHeightOfEachRowList[currentRowIndex] - scaleHeight

            if(remainingSpace>0){
                canvas.drawBitmap(mutableBitmap, dstLeft, dstHeight + (remainingSpace / 2f), null)
            } else {
                canvas.drawBitmap(mutableBitmap, dstLeft, dstHeight, null)
            }

            mutableBitmap.recycle()
            currentColumnIndex++
        }

        return bitmap
    }
}
