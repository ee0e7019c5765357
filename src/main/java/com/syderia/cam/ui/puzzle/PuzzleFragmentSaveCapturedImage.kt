/*
 * Turns one capture into a puzzle tile. It orients the decoded bytes by their EXIF rotation,
 * overlays a rotated watermark-template snapshot, and appends the result to puzzleBitmaps. It then
 * bumps the count, and reaching totalCount opens the preview.
 */
package com.syderia.cam.ui.puzzle

import android.graphics.BitmapFactory
import androidx.camera.core.impl.utils.Exif
import com.syderia.cam.utils.PuzzleImageUtils
import com.syderia.common.ext.cacheDir
import app.common.util.rotate
import com.syderia.common.ext.rotateMirror
import java.io.ByteArrayInputStream
import kotlinx.coroutines.flow.update

/**
 * 保存捕获的图片并合并到拼图
 */
internal suspend fun PuzzleFragment.saveCapturedImage(
    imgByteArray: ByteArray,
    isBackCamera: Boolean,
    cameraRotation: Int
) {
    // Without an activity nothing happens, and isProcessing keeps its old value.
    val context = activity ?: return

    isProcessing = false
    val bitmap = mBinding.watermarkTemplateView.capture()

    cameraViewModel.reset()

    // 清除相机缓存
    cacheDir(context).listFiles()?.forEach { it.delete() }

    val imgBitmap =
        BitmapFactory.decodeByteArray(imgByteArray, 0, imgByteArray.size)
    val exif = Exif.createFromInputStream(ByteArrayInputStream(imgByteArray))

    // Front-camera frames are also mirrored. The template is turned by 360 minus cameraRotation,
    // so a rotation of 90 gives 270.
    val photoBitmap = if (isBackCamera) {
        imgBitmap.rotate(exif.rotation)
    } else {
        imgBitmap.rotateMirror(exif.rotation)
    }

    // 考虑到旋转问题，需要对水印模板截图也进行一次旋转.
    val watermarkTemplateBitmap = bitmap.rotate(360f - cameraRotation)

    // 合并图片
    val photoItem =
        PuzzleImageUtils.combine(photoBitmap, watermarkTemplateBitmap)

    puzzleBitmaps.add(photoItem)

    // The count rises after the add, so it stays equal to the list size.
    puzzleViewModel().stateFlow.update { it.copy(currentCount = it.currentCount + 1) }
    photoBitmap.recycle()
    bitmap.recycle()
    imgBitmap.recycle()
    watermarkTemplateBitmap.recycle()

    // 判断是否拍摄完成
    val puzzleModel = puzzleViewModel().stateFlow.value
    // Equality only: the capture that reaches totalCount is the one that opens the preview.
    if (puzzleModel.currentCount == puzzleModel.totalCount) {
        openPuzzlePreviewPage()
    }
    isProcessing = true
}
