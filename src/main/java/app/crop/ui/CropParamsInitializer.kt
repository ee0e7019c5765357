/*
 * Loads the image at inputPath through the shared cache, then resizes the activity's crop view to
 * keep the image's aspect ratio within the screen width or the view's height. It scales a copy of
 * the bitmap to fit the crop view and passes that copy's size, the source URI and a new output URI
 * to the crop image view. It stores imageWidth and imageHeight on the activity, where the
 * overlay's target ratio and OriginalRatioClickListener read them. Call initialize only after
 * cropView has been laid out, because it reads the view's measured height and width.
 */
package app.crop.ui

import android.graphics.Bitmap
import android.net.Uri
import app.common.util.getScreenWidth
import app.common.util.logVerbose
import app.common.util.logWarning
import app.imageloader.loadAsBitmap
import com.syderia.common.ui.crop.ImageCropActivity
import java.io.File
import watermark.style.CacheHolder
import watermark.style.IconStyle

class CropParamsInitializer(
    private val inputPath: String,
    private val activity: ImageCropActivity
) {
    suspend fun initialize() {
        val loadOptions = IconStyle.Builder().build()
        val bitmap = CacheHolder.cache.loadAsBitmap(inputPath, loadOptions)
        val file = File(inputPath)

        val screenWidth = getScreenWidth(activity)
        val viewHeight = activity.binding.cropView.height
        // A bitmap the cache could not load leaves the crop view as it is.
        if (bitmap == null) return
        val w = bitmap.width
        val h = bitmap.height
        var dstWidth = screenWidth.toFloat()
        var dstHeight = viewHeight.toFloat()
        // Landscape fills the screen width: 4000x3000 on a 1080-wide screen gives a height of
        // 3000/4000*1080 = 810. Portrait fills the view height: 3000x4000 in a 1200-high view
        // gives a width of 900. A square image takes the smaller of the two sides for both.
        if (w > h) {
            dstHeight = h.toFloat() / w * dstWidth
        } else if (w == h) {
            dstWidth = screenWidth.coerceAtMost(viewHeight).toFloat()
            dstHeight = screenWidth.coerceAtMost(viewHeight).toFloat()
        } else {
            dstWidth = w.toFloat() / h * dstHeight
        }

        activity.imageWidth = w
        activity.imageHeight = h
        activity.binding.cropView.layoutParams = (activity.binding.cropView.layoutParams).apply {
            width = dstWidth.toInt()
            height = dstHeight.toInt()
        }
        "width = ${activity.imageWidth},height = ${activity.imageHeight}".logVerbose("ImageCropActivity")

        // These still give the size from the previous layout pass, because new layout params take
        // effect only at the next layout.
        val curImageWidth = activity.binding.cropView.width
        val curImageHeight = activity.binding.cropView.height
        val curBitmapWidth = bitmap.width
        val curBitmapHeight = bitmap.height

        var dstImageWidth = curImageWidth.toFloat()
        var dstImageHeight = curImageHeight.toFloat()
        if (curBitmapWidth > curBitmapHeight) {
            dstImageHeight = curBitmapHeight.toFloat() / curBitmapWidth * dstImageWidth
        } else if (curBitmapWidth == curBitmapHeight) {
            dstImageWidth = curImageWidth.coerceAtMost(curImageHeight).toFloat()
            dstImageHeight = curImageWidth.coerceAtMost(curImageHeight).toFloat()
        } else {
            dstImageWidth = curBitmapWidth.toFloat() / curBitmapHeight * dstImageHeight
        }
        // The sizes are cut to whole pixels by toInt, and createScaledBitmap throws if either one
        // is zero.
        val newBitmap =
            Bitmap.createScaledBitmap(
                bitmap,
                dstImageWidth.toInt(),
                dstImageHeight.toInt(),
                true
            )

        // the size summary is logged in the tag position
        "BitmapExt".logWarning("input bitmap ${bitmap.width}*${bitmap.height},output bitmap ${newBitmap.width}*${newBitmap.height}")

        // The timestamp in the name keeps each crop from overwriting earlier ones in the same
        // folder.
        val outputFile = File(file.parentFile, "crop_${System.currentTimeMillis()}.png")
        activity.mCropImageView.setImageUri(Uri.fromFile(file), Uri.fromFile(outputFile), newBitmap.width, newBitmap.height)
        activity.binding.layoutRatio.rbOriginal.isChecked = true
        // Starts with the original-ratio button checked and the overlay set to the image's own
        // ratio, for example 4000/3000 ≈ 1.33.
        activity.mOverlayView.setTargetAspectRatio(activity.imageWidth / activity.imageHeight.toFloat())
    }
}
