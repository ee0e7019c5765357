/*
 * Exports the watermarked video and saves it to the gallery. It resets a watermark folder under
 * the app's files directory, shows a loading dialog, captures the template bitmap and hands it to
 * GenerateWatermarkVideoCoroutine with a listener. Listener callbacks hop onto the fragment's
 * lifecycleScope to show progress, insert the output into the gallery and toast the result. On
 * both success and failure it dismisses the dialog and sets canExit.
 */
package app.video.watermark

import androidx.lifecycle.lifecycleScope
import app.common.util.insertVideoToGallery
import app.common.util.showToast
import app.util.ExportListener
import com.tjdgyh.camera.pangu.R
import dialog.LoadingDialog
import kotlinx.coroutines.launch
import java.io.File

class SaveVideoJob(private val fragment: VideoWatermarkEditFragment) {
    fun run() {
        val context = fragment.activity
        // Without a host activity there is no filesDir or toast target, so run returns before any
        // dialog is shown or export starts.
        if (null == context) {
            return
        }

        val loadingDialog =
            LoadingDialog.newInstance(fragment.getString(R.string.video_watermark_merging))

        //创建缓存文件目录
        context.run {
            File(filesDir, "watermark").apply {
                mkdirs()
                //清理上次数据
                deleteRecursively()
            }
        }
        loadingDialog.show(fragment.childFragmentManager, "LoadingDialog")

        //抓取水印模板的位图
        val elementBitmap = fragment.captureTemplateBitmap()

        // The export runs on its own executor; its callbacks come back through the fragment's
        // lifecycleScope.
        GenerateWatermarkVideoCoroutine(
            fragment,
            elementBitmap,
            object : ExportListener {
                override fun onStart() {
                }

                override fun onProgress(progress: Double) {
                    // Progress arrives as a fraction, so 0.375 becomes 37 because toInt truncates.
                    // Launching on lifecycleScope puts the dialog update on the main thread, and
                    // the block is cancelled if the fragment's lifecycle is already destroyed.
                    fragment.lifecycleScope.launch {
                        //显示导出进度
                        loadingDialog.showProgress((progress * 100).toInt())
                    }
                }

                override fun onComplete() {
                }

                override fun onSaved(outputPath: String) {
                    fragment.lifecycleScope.launch {
                        // context is the activity captured at the start of run, not re-read from
                        // the fragment when the export finishes.
                        context.insertVideoToGallery(File(outputPath))

                        val message = fragment.getString(R.string.save_to_album_success)
                        context.showToast(message)

                        //关闭资源
                        loadingDialog.dismiss()

                        //完成处理
                        fragment.canExit = true
                    }
                }

                override fun onFailed() {
                    fragment.lifecycleScope.launch {
                        val message = fragment.getString(R.string.gernerate_wm_video_failed_tips)
                        context.showToast(message)

                        //关闭资源
                        loadingDialog.dismiss()

                        //完成处理
                        fragment.canExit = true
                    }
                }
            }
        ).invokeSuspend()
    }
}
