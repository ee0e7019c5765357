/*
 * Merges the fragment's photo bitmaps using the current count model and saves the result as a
 * randomly named JPEG in the photo directory while a loading dialog shows. It then opens the
 * puzzle preview route with the file path, resets the state and clears the bitmaps. Merging and
 * writing run on the IO dispatcher, and the dialog and navigation steps run in the caller's
 * context.
 */
package app.puzzle

import app.bitmap.MergeBitmapCoroutine
import app.common.util.photoDir
import app.common.util.saveBitmapStream
import com.didi.drouter.router.Request
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.puzzle.model.PuzzleModel
import dialog.LoadingDialog
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class OpenPreviewTask(private val fragment: PuzzleFragment) {

    suspend fun run() {
        val images = fragment.photoBitmaps
        val model = fragment.puzzleViewModel.countFlow.value

        val bmp = withContext(Dispatchers.IO) { MergeBitmapCoroutine(images, model).merge() }
        // A null merge result ends the task with nothing saved and the bitmaps left in place.
        if (bmp == null) {
            return
        }
        val context = fragment.activity ?: return
        val dialog = LoadingDialog.newInstance(fragment.getString(R.string.saving))
        dialog.show(fragment.childFragmentManager, "LoadingDialog")
        val file = File(context.photoDir, UUID.randomUUID().toString() + ".jpg")
        withContext(Dispatchers.IO) { bmp.saveBitmapStream(file) }
        dialog.dismiss()
        fragment.saveWatermarkInfo()
        Request.build("/activity/puzzle/preview")
            .putExtra("param_image_path", file.absolutePath)
            .start(context, null)

        val state = fragment.puzzleViewModel.state
        // The new state is a fresh PuzzleModel that copies only columCount and totalCount from the
        // old one.
        state.update {
            PuzzleModel(columCount = it.columCount, totalCount = it.totalCount)
        }
        fragment.photoBitmaps.clear()
    }
}
