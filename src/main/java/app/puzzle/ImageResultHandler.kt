/*
 * Turns one captured frame into a puzzle photo: it decodes the bytes, orients them by EXIF,
 * overlays the current watermark, stores and counts the result, then launches the completion
 * check. It does nothing when the fragment has no activity.
 */
package app.puzzle

import android.graphics.BitmapFactory
import androidx.camera.core.impl.utils.Exif
import androidx.lifecycle.lifecycleScope
import app.bitmap.BitmapUtils
import app.common.util.puzzleDir
import app.common.util.rotate
import app.common.util.rotateAndMirror
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ImageResultHandler(private val fragment: PuzzleFragment) : (ByteArray, Boolean, Int) -> Unit {

    override fun invoke(imgByteArray: ByteArray, isFrontCamera: Boolean, degree: Int) {
        fragment.activity?.apply {
            // The flag is cleared while a shot is processed; CompletionCheckCoroutine sets it
            // back, and ReadyFlagProvider exposes it.
            fragment.initialized = false
            // The watermark as it shows over the preview is laid over the shot.
            val preview = fragment.mBinding.wmTemplate.bitmap
            fragment.watermarkViewModel.refreshSecurityCode()
            // Deletes every file in the puzzle directory, and a null listing is skipped.
            puzzleDir.listFiles()?.forEach { it.delete() }
            val imgBitmap = BitmapFactory.decodeByteArray(imgByteArray, 0, imgByteArray.size)
            val exif = Exif.createFromInputStream(imgByteArray.inputStream())
            // Front-camera frames are mirrored as well as rotated by the EXIF angle.
            val rotated = if (!isFrontCamera) {
                imgBitmap.rotate(exif.rotation.toFloat())
            } else {
                imgBitmap.rotateAndMirror(exif.rotation.toFloat())
            }
            // Undo the preview's rotation before laying it over the captured photo
            val bgRotated = preview.rotate(360 - degree.toFloat())
            val bmp = BitmapUtils.overlayForeground(rotated, bgRotated)!!
            fragment.photoBitmaps.add(bmp)
            fragment.puzzleViewModel.state.update {
                it.copy(currentCount = it.currentCount + 1)
            }
            // Intermediates are recycled only after bmp has been built from them; bmp itself stays
            // in photoBitmaps.
            rotated.recycle()
            preview.recycle()
            imgBitmap.recycle()
            bgRotated.recycle()
            fragment.lifecycleScope.launch(block = CompletionCheckCoroutine(fragment))
        }
    }
}
