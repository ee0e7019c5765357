/*
 * Shares the watermarked picture. It shows a loading dialog, writes the composed bitmap into the
 * share directory on the IO dispatcher, then sends an ACTION_SEND chooser for the saved file. The
 * dialog is dismissed as soon as the share coroutine has been launched, not when the chooser
 * closes.
 */
package app.picture.result

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.common.util.saveBitmapAs
import app.common.util.shareImageDir
import com.tjdgyh.camera.pangu.R
import dialog.LoadingDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun PictureResultFragment.sharePicture() {
    // Returns before the dialog is shown when the fragment is detached, so no dialog is left open.
    val activity = activity ?: return

    val tag = "LoadingDialog"
    val dialog = LoadingDialog.newInstance(null)
    dialog.show(childFragmentManager, tag)

    val bitmap = composeWatermarkedBitmap()

    val fullPath = activity.shareImageDir.absolutePath

    // 在 IO 线程把图片写入分享目录
    val result = withContext(Dispatchers.IO) { bitmap.saveBitmapAs(fullPath) }

    val path = result.absolutePath
    with(this) {
        lifecycleScope.launch {
            // The activity is read again because the fragment may have detached during the IO
            // write.
            val activity = this@sharePicture.activity ?: return@launch
            val file: File = File(path)
            // From API 24 a file URI cannot be handed to other apps, so a FileProvider content URI
            // is used. Its authority is the package name plus ".provider".
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(activity, "${activity.packageName}.provider", file)
            } else {
                Uri.fromFile(file)
            }
            val shareIntent = Intent()
            shareIntent.apply {
                action = Intent.ACTION_SEND
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                // 设置分享列表的标题，并且每次都显示分享列表
            }

            val chooser = Intent.createChooser(shareIntent, getString(R.string.share))
            startActivity(chooser)

        }
    }

    dialog.dismiss()
}
