/*
 * Turns captured JPEG bytes into an upright image file and opens the picture result screen with
 * it. Inside the fragment's lifecycle scope it decodes the bytes, reads the EXIF rotation, rotates
 * the bitmap and also mirrors it for the front lens. It then writes the result as a JPEG on the IO
 * dispatcher and saves the template's watermark JSON in CameraPrefs before routing.
 */
package app.photo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.camera.core.impl.utils.Exif
import androidx.lifecycle.lifecycleScope
import app.common.util.photoDir
import app.common.util.rotate
import app.common.util.rotateAndMirror
import com.didi.drouter.router.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.CameraPrefs
import java.io.File
import java.util.UUID

internal class PhotoSaveCallback(private val fragment: PhotoFragment) :
    (ByteArray, Boolean, Int) -> Unit {

    override fun invoke(imgByteArray: ByteArray, isFrontLens: Boolean, i: Int) {
            fragment.lifecycleScope.launch {
                val context = fragment.activity ?: return@launch
                // Clears every file already in the photo directory, so only the new capture
                // remains.
                context.photoDir.listFiles()?.forEach { it.delete() }
                val originalBitmap = BitmapFactory.decodeByteArray(imgByteArray, 0, imgByteArray.size)
                val stream = imgByteArray.inputStream()
                val degree = Exif.createFromInputStream(stream).rotation
                val image = if (isFrontLens) {
                    originalBitmap.rotateAndMirror(degree.toFloat())
                } else {
                    originalBitmap.rotate(degree.toFloat())
                }

                // The original is recycled only when rotation produced a different bitmap.
                if (originalBitmap != image)
                    originalBitmap.recycle()
                val watermarkJson = fragment.binding.wmTemplate.watermarkJsonInfo
                val photoFile = File(context.photoDir, UUID.randomUUID().toString() + ".jpg")
                withContext(Dispatchers.IO) {
                    photoFile.outputStream().use { image.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                }
                // With no watermark JSON the photo is still written, but no result screen opens.
                if (watermarkJson.isNullOrEmpty()) return@launch
                CameraPrefs.watermarkJson = watermarkJson

                Request.build("/activity/picture/result")
                    .putExtra("picture_url", photoFile.path)
                    .start(context, null)
            }
        }
}
