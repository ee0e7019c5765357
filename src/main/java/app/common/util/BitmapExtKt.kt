/*
 * Helpers for closing a buffered stream without throwing and for making rotated, or rotated and
 * mirrored, copies of a bitmap. Both bitmap helpers build a Matrix and pass it to
 * Bitmap.createBitmap over the full source area.
 */
package app.common.util

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.BufferedOutputStream

/** 关闭的时候不用处理异常直接关闭，方便不用使用嵌套catch  */
fun BufferedOutputStream?.closeQuietly() {
    if (this != null) {
        try {
            close()
        } catch (_: Exception) {
        }
    }
}

fun Bitmap.rotateAndMirror(rotate: Float): Bitmap {
    val matrix = Matrix()
    if (rotate != 0.0f) {
        matrix.postRotate(rotate)
    }
    // The scale is applied after any rotation, so the left-to-right flip acts on the rotated
    // image.
    matrix.postScale(-1.0f, 1.0f)
    return Bitmap.createBitmap(
        this@rotateAndMirror,
        0,
        0,
        this@rotateAndMirror.width,
        this@rotateAndMirror.height,
        matrix,
        false
    )
}

fun Bitmap.rotate(rotate: Float): Bitmap {
    // With zero rotation the receiver itself is returned, not a copy.
    if (rotate == 0.0f) return this
    val matrix = Matrix()
    matrix.postRotate(rotate)
    return Bitmap.createBitmap(
        this@rotate,
        0,
        0,
        this@rotate.width,
        this@rotate.height,
        matrix,
        false
    )
}
