/*
 * Offers two image helpers. One reads a picture's pixel size without decoding its pixels,
 * corrected for EXIF rotation. The other opens a single-item gallery picker through
 * PictureSelector with a Glide-based image engine and returns the chosen file's path.
 */
package app.picture

import android.content.ContentResolver
import android.content.ContextWrapper
import android.graphics.BitmapFactory
import android.util.Size
import androidx.core.net.toUri
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import app.common.util.DEBUG
import engine.ImageLoaderEngine
import util.log.Logger

object PictureUtils {
    /**
     * Width and height come from a bounds-only decode (inJustDecodeBounds) and are swapped when
     * EXIF reports 90 or 270 degrees. A content-scheme path is read through the ContentResolver;
     * anything else is treated as a file path. Any exception is caught and logged in debug builds.
     * Execution then falls through to return whatever bounds the options hold at that point.
     */
    fun getPictureSize(context: ContextWrapper, path: String): Size {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        try {
            val contentUri = path.toUri()
            if (contentUri?.scheme == ContentResolver.SCHEME_CONTENT) {
                // Two streams are opened because the bounds decode consumes the inner one, while
                // ExifInterface reads the outer one from its start.
                context.contentResolver.openInputStream(path.toUri())?.use { inputStream ->
                    context.contentResolver.openInputStream(path.toUri())?.use { boundsStream ->
                        BitmapFactory.decodeStream(boundsStream, null, options)
                    }
                    val orientation = ExifInterface(inputStream)
                        .rotationDegrees
                    // Example: a 4000x3000 image tagged 90 degrees returns Size(3000, 4000).
                    if (orientation == 90 || orientation == 270) {
                        if (DEBUG) {
                            Logger.v("getPictureSize orientation: $orientation, size: ${options.outWidth}*${options.outHeight}, path: $path")
                        }
                        // 如果是90度或270度旋转，交换宽高
                        return Size(options.outHeight, options.outWidth)
                    }
                }
            } else {
                // If openInputStream returned null in the content branch, nothing is decoded
                // there, and the final return uses the untouched options.
                BitmapFactory.decodeFile(path, options)
                val orientation = ExifInterface(path).rotationDegrees
                if (orientation == 90 || orientation == 270) {
                    if (DEBUG) {
                        Logger.v("getPictureSize orientation: $orientation, size: ${options.outWidth}*${options.outHeight}, path: $path")
                    }
                    // 如果是90度或270度旋转，交换宽高
                    return Size(options.outHeight, options.outWidth)
                }
            }
        } catch (e: Exception) {
            if (DEBUG) {
                Logger.e(e, "getPictureSize error.")
            }
        }


        if (DEBUG) { Logger.v("getPictureSize size: ${options.outWidth}*${options.outHeight}, path: $path") }
        // Reached for 0 or 180 degrees, for a caught exception, or when no stream could be opened.
        return Size(options.outWidth, options.outHeight)
    }

    /**
     * Opens the gallery for one item of [mimeType]; the picked file's path goes to [onPicked].
     */
    fun browseVideo(fragment: Fragment, mimeType: Int, onPicked: (String) -> Unit) {
        PictureSelector.create(fragment)
            .openGallery(mimeType)
            .selectionMode(PictureConfig.SINGLE)
            .isCamera(false)
            .imageEngine(ImageLoaderEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // Only the first picked item is used, and an empty result returns without
                    // calling onPicked.
                    val media = result.firstOrNull() ?: return
                    // realPath is preferred; path is used when realPath is null or empty.
                    onPicked(media.realPath?.takeIf { it.isNotEmpty() } ?: media.path)
                }

                // Cancelling the picker does nothing, so onPicked is never called.
                override fun onCancel() {}
            })
    }
}
