/*
 * Writes a bitmap to a file as JPEG at quality 80, first creating any missing parent directories.
 * Errors while opening, compressing or flushing are printed and swallowed, and the stream is
 * always closed through closeQuietly.
 */
package app.common.util

import android.graphics.Bitmap
import java.io.BufferedOutputStream
import java.io.File

fun Bitmap.saveBitmapStream(file: File) {
    val parentFile = file.parent
    if (parentFile != null) {
        val parentDir = File(parentFile)
        val nonExistent = parentDir.exists().not()
        if (nonExistent) {
            parentDir.mkdirs()
        }
    }
    var bufferedOutputStream: BufferedOutputStream? = null
    try {
        bufferedOutputStream = BufferedOutputStream(file.outputStream())
        this.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream)
        bufferedOutputStream.flush()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        bufferedOutputStream.closeQuietly()
    }

}
