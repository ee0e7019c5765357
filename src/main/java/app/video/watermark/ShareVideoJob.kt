/*
 * Exports the watermarked video and hands it to the share flow. It shows a loading dialog,
 * captures the template bitmap and runs GenerateWatermarkVideoCoroutine with a listener whose
 * callbacks run in the fragment's lifecycleScope. Progress updates the dialog, a saved file goes
 * to shareVideo and a failure shows a toast, and either outcome dismisses the dialog. No cache
 * folder is cleared and canExit is left untouched.
 */
package app.video.watermark

import androidx.lifecycle.lifecycleScope
import app.common.util.shareVideo
import app.common.util.showToast
import app.util.ExportListener
import com.tjdgyh.camera.pangu.R
import dialog.LoadingDialog
import kotlinx.coroutines.launch
import java.io.File

class ShareVideoJob(private val fragment: VideoWatermarkEditFragment) {
    fun run() {
        // There is no early activity check here, so the dialog is created and shown even if the
        // fragment has no host activity.
        val loadingDialog =
            LoadingDialog.newInstance(fragment.getString(R.string.video_watermark_merging))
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
                    // Converts the fraction to a percent, e.g. 0.5 gives 50, launched so the
                    // dialog is touched on the main thread.
                    fragment.lifecycleScope.launch {
                        //显示导出进度
                        loadingDialog.showProgress((progress * 100).toInt())
                    }
                }

                override fun onComplete() {
                }

                override fun onSaved(outputPath: String) {
                    fragment.lifecycleScope.launch {
                        // activity is read only when the export finishes, so if it is null then
                        // sharing is skipped silently while the dialog is still dismissed.
                        fragment.activity?.shareVideo(File(outputPath))

                        //关闭资源
                        loadingDialog.dismiss()
                    }
                }

                override fun onFailed() {
                    fragment.lifecycleScope.launch {
                        val message = fragment.getString(R.string.gernerate_wm_video_failed_tips)
                        // As with sharing, a null activity at this point drops the toast but still
                        // closes the dialog.
                        fragment.activity?.showToast(message)

                        //关闭资源
                        loadingDialog.dismiss()
                    }
                }
            }
        ).invokeSuspend()
    }
}
