/*
 * Composes the captured bitmaps into one image and saves it as a UUID-named JPG in the cache
 * directory while a loading dialog shows. It then opens the preview route with that path.
 * Afterwards the view model is reset to an empty puzzle of the same shape, and the bitmap list is
 * cleared.
 */
package com.syderia.cam.ui.puzzle

import androidx.core.os.bundleOf
import com.didi.drouter.router.pgwmj_2
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.puzzle.model.PuzzleModel
import com.syderia.cam.utils.PuzzleImageUtils
import com.syderia.common.ext.cacheDir
import com.syderia.common.ext.saveToFile
import dialog.LoadingDialogFragment
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * 打开拼图预览页面
 */
internal suspend fun PuzzleFragment.openPuzzlePreviewPage() {
    withContext(Dispatchers.Main) {
        // A null composite or a missing activity returns before any dialog or file is made,
        // leaving all state untouched.
        val bitmap = PuzzleImageUtils.composePuzzle(
            puzzleBitmaps, puzzleViewModel().puzzleState.value
        ) ?: return@withContext
        val context = activity ?: return@withContext
        val loadingContent = getString(R.string.saving)
        val loadingDialog =
            LoadingDialogFragment()
        loadingDialog.arguments = bundleOf("param:loading_content" to loadingContent)
        loadingDialog.show(childFragmentManager, "LoadingDialog")

        val file =
            File(cacheDir(context), "${UUID.randomUUID()}.jpg")
        bitmap.saveToFile(file)
        loadingDialog.dismiss()

        resetState()

        pgwmj_2.pgwmb("/activity/puzzle/preview")
            .pgwma("param_image_path", file.absolutePath)
            .pgwmc(context, null)


        // Keeps only columCount and totalCount. Every other field takes PuzzleModel's defaults.
        puzzleViewModel().stateFlow.update {
            PuzzleModel(columCount = it.columCount, totalCount = it.totalCount)
        }
        puzzleBitmaps.clear()
    }
}
