/*
 * Saves the bitmap into the share image directory on the IO dispatcher, turns the file into a URI
 * and opens a system chooser to send it as an image. Afterwards it dismisses and clears the
 * activity's loading dialog and sets saveEnabled back to true.
 */
package app.puzzle

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.common.util.saveBitmapAs
import app.common.util.shareImageDir
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareImageTask(private val activity: PuzzleEditActivity, private val bitmap: Bitmap) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()


    suspend fun run() {
        val shareDir = activity.shareImageDir.absolutePath
        val file = withContext(Dispatchers.IO) { bitmap.saveBitmapAs(shareDir) }
        val result: Uri = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.provider",
                file
            )

            else -> Uri.fromFile(file)
        }
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, result)
        }
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share)))
        activity.loadingDialog?.dismiss()
        activity.loadingDialog = null
        activity.saveEnabled = true
    }
}
