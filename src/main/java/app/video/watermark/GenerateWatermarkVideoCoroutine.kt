/*
 * Exports the fragment's video together with the given bitmap to a new .mp4 file in the activity's
 * video directory. invokeSuspend reads videoUrl and videoSize from the fragment and builds a v0.g
 * from the source uri, the target path and the application. It passes in the bitmap through w0.c_2
 * and the listener through ExportListenerAdapter, then submits v0.h(converter) to a single-thread
 * executor. The new converter is stored in fragment.videoConverter, which the next call reads
 * first.
 */
package app.video.watermark

import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import appcontext.AppContext
import app.util.ExportListener
import app.util.ExportListenerAdapter
import app.common.util.videoDir
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

class GenerateWatermarkVideoCoroutine(
    val fragment: VideoWatermarkEditFragment,
    val bitmap: Bitmap,
    val listener: ExportListener
) {

    fun invokeSuspend() {
        // A fragment that is no longer attached has no activity, so nothing is exported.
        val activity = fragment.activity ?: return
        val dir = activity.videoDir.absolutePath
        // A random UUID name gives each export its own file, so an earlier output is never
        // overwritten.
        val videoName = "${UUID.randomUUID()}.mp4"
        val targetFilePath = "${dir}${File.separator}$videoName"
        // Stop the export that may still be running
        fragment.videoConverter?.run {
            n?.h = true
        }
        val videoPath = fragment.videoUrl
        val videoSize = fragment.videoSize
        val uri = Uri.parse(videoPath)
        // Plain paths have no scheme and are turned into file uris
        val sourceUri = if (uri.scheme == null) Uri.fromFile(File(videoPath)) else uri
        val converter = v0.g(sourceUri, targetFilePath, AppContext.application)
        // videoSize is 0x0 until the fragment's frame probe finishes, and stays 0x0 if that probe
        // failed.
        converter.d = Size(videoSize.width, videoSize.height)
        converter.h = 1
        converter.c = w0.c_2(bitmap)
        // The adapter gets the target path together with the caller's listener.
        converter.g = ExportListenerAdapter(listener, targetFilePath)
        // Start the export on its own executor unless it is already running
        if (converter.n == null) {
            if (converter.m == null) {
                converter.m = Executors.newSingleThreadExecutor()
            }
            converter.m.execute(v0.h(converter))
        }
        // Storing the converter here lets the next invokeSuspend reach it before starting another.
        fragment.videoConverter = converter
    }

}
