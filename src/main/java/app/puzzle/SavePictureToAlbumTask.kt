/*
 * Shows a saving dialog, decodes the file at imagePath, and writes it to the album on the IO
 * dispatcher. It then dismisses the dialog and re-enables the activity.
 */
package app.puzzle

import android.graphics.BitmapFactory
import app.common.util.showToast
import app.util.saveBitmapToAlbum
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.puzzle.PuzzlePreviewActivity
import dialog.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PuzzlePreviewActivity.savePictureToAlbumTask() {
    val loadingDialog =
        LoadingDialog.newInstance(getString(R.string.saving))
    loadingDialog.show(supportFragmentManager, "LoadingDialog")
    val bitmap = BitmapFactory.decodeFile(imagePath)
    val ok = withContext(Dispatchers.IO) { saveBitmapToAlbum(bitmap, this@savePictureToAlbumTask, Double.NaN, Double.NaN) }
    // The toast appears only when the save returns true; otherwise the dialog simply closes.
    if (ok) getString(R.string.save_to_album_success).showToast()
    loadingDialog.dismiss()
    enabled = true

}
