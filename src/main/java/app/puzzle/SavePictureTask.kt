package app.puzzle

import android.graphics.Bitmap
import app.common.util.showToast
import app.util.saveBitmapToAlbum
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import location.LocationFlowProvider

class SavePictureTask(private val activity: PuzzleEditActivity, private val bitmap: Bitmap) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()


    suspend fun run() {
        // The latest fix (already BD-09, as the location client asks for it) goes into the album
        // file; with no fix yet, no GPS tags are written.
        val location = LocationFlowProvider.locationFlow.value
        val ok = withContext(Dispatchers.IO) {
            saveBitmapToAlbum(bitmap, activity, location?.latitude ?: Double.NaN, location?.longitude ?: Double.NaN)
        }
        if (ok) showToast(activity.getString(R.string.save_to_album_success))
        // These steps run only after the IO save returns, so saving stays disabled and the dialog
        // stays up while the write is in progress.
        activity.loadingDialog?.dismiss()
        activity.loadingDialog = null
        activity.saveEnabled = true
    }
}
