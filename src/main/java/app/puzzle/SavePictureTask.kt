package app.puzzle

import android.graphics.Bitmap
import app.common.util.showToast
import app.util.saveBitmapToAlbum
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SavePictureTask(private val activity: PuzzleEditActivity, private val bitmap: Bitmap) {

    suspend fun run() {
        // The location goes through convertToBd09 first, and only the converted latitude and
        // longitude reach the album task.
        val location = convertToBd09(LocationFlowProvider.getLocation())
        withContext(Dispatchers.IO) {
            saveBitmapToAlbum(bitmap, activity, location.latitude, location.longitude)
        }
        showToast(activity.getString(R.string.save_to_album_success))
        // These steps run only after the IO save returns, so saving stays disabled and the dialog
        // stays up while the write is in progress.
        activity.loadingDialog?.dismiss()
        activity.loadingDialog = null
        activity.saveEnabled = true
    }
}
