/*
 * Plays a picked video under the saved watermark template and offers save, share and
 * watermark-preview buttons. onViewCreated starts playback and loads CameraPrefs.watermarkJson
 * into watermarkDelegator once wmTemplate has been laid out. It also attaches the three click
 * listeners and reads the video's frame size on the IO dispatcher into videoSize.
 * captureTemplateBitmap and the export both read videoSize, and videoConverter keeps the last
 * export between calls. onResult runs the save or share job again after a granted request.
 */
package app.video.watermark

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.member.LoginResultActivity
import com.tjdgyh.camera.pangu.R
import com.tjdgyh.camera.pangu.databinding.FragmentVideoEditWatermarkBinding
import com.syderia.cam.ui.main.delegator.WatermarkDelegator
import dialog.ConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.VideoController
import app.common.util.applyClickEffect
import app.common.util.getStringArg
import prefs.CameraPrefs

class VideoWatermarkEditFragment : LoginResultActivity() {

    /**
     * Set in onCreateView; onViewCreated, onResume, onPause and onDestroy all read it, so none of
     * them can run before the view is inflated.
     */
    lateinit var mBinding: FragmentVideoEditWatermarkBinding

    // When true the back action leaves at once instead of asking for confirmation
    var canExit = false

    /**
     * Read lazily from the "video_url" argument that newInstance writes, so the value is fixed at
     * first access.
     */
    val videoUrl by lazy {
        arguments.getStringArg("video_url", "")
    }

    /**
     * Created on first access from the template and video views, which needs mBinding to be set
     * already.
     */
    val watermarkDelegator by lazy {
        WatermarkDelegator(this, mBinding.wmTemplate, mBinding.videoView)
    }

    /**
     * The export last started by GenerateWatermarkVideoCoroutine, kept here so a later export can
     * reach it.
     */
    var videoConverter: v0.g? = null

    /**
     * Stays 0x0 until the background probe in onViewCreated finishes.
     */
    var videoSize = Size(0, 0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentVideoEditWatermarkBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.apply {
            videoView.setUrl(videoUrl)
            activity?.let {
                val controller = VideoController(it)
                controller.addDefaultControlComponent()
                videoView.setVideoController(controller)
                videoView.start()
            }
            // The watermark chosen on the camera tab (saved as the video was picked) goes over the video.
            wmTemplate.post { watermarkDelegator.initWatermark(CameraPrefs.watermarkJson) }
            wmTemplate.rotateEnabled = false
            tvShare.applyClickEffect()
            tvSave.applyClickEffect()
            tvWatermark.applyClickEffect()
            toolbar.onLeftClick = { handleBackPress() }
            tvSave.setOnClickListener(SaveClickListener(tvSave, this@VideoWatermarkEditFragment))
            tvShare.setOnClickListener(GenerateVideoClickListener(tvShare, this@VideoWatermarkEditFragment))
            tvWatermark.setOnClickListener(ShowResultDialogClickListener(tvWatermark, this@VideoWatermarkEditFragment))
        }
        lifecycleScope.launch {
            // The metadata read runs off the main thread; videoSize is assigned from the IO thread
            // when it completes.
            withContext(Dispatchers.IO) {
                val retriever = MediaMetadataRetriever()
                // Size of an early frame; 1080x1920 when no frame is returned, 0x0 on failure
                videoSize = try {
                    // A gallery pick may come as a content:// uri, which only the resolver opens.
                    val uri = Uri.parse(videoUrl)
                    if (uri.scheme == null) retriever.setDataSource(videoUrl) else retriever.setDataSource(requireContext(), uri)
                    // The time is in microseconds, so 1L asks for the sync frame nearest the very
                    // start of the video.
                    val frameAtTime = retriever.getFrameAtTime(1L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    Size(frameAtTime?.width ?: 1080, frameAtTime?.height ?: 1920)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Size(0, 0)
                } finally {
                    // In finally, so the retriever is released whether the probe returned or
                    // threw.
                    retriever.release()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mBinding.videoView.resume()
    }

    override fun onPause() {
        super.onPause()
        mBinding.videoView.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.videoView.release()
    }

    /**
     * Only a granted result goes on; the request code picks the job, and any other code does
     * nothing.
     */
    override fun onResult(requestCode: Int, result: Boolean) {
        if (result.not()) {
            return
        }
        when (requestCode) {
            REQUEST_SAVE_VIDEO -> SaveVideoJob(this).run()
            REQUEST_GENERATE_VIDEO -> ShareVideoJob(this).run()
        }
    }

    fun handleBackPress() {
        if (canExit) {
            // With canExit set, the video view handles back first, and the activity finishes only
            // when the view reports that it did not handle it.
            if (mBinding.videoView.onBackPressed().not()) {
                activity?.finish()
            }
        } else {
            val dialog = ConfirmDialog.newInstanceWithDefaultButtons(
                getString(R.string.confirm_to_exit_title),
                getString(R.string.confirm_to_exit_video)
            )
            // The dialog's right button runs CloseActivityAction.
            dialog.rightClickAction = CloseActivityAction(dialog)
            dialog.show(childFragmentManager, System.currentTimeMillis().toString())
        }
    }

    // Watermark template drawn at the size of the video
    fun captureTemplateBitmap(): Bitmap {
        // The whole template is stretched over a videoSize canvas with filtering; for example, a
        // 540x960 template onto 1080x1920 doubles each side. Bitmap.createBitmap throws for a zero
        // width or height, so this needs the size probe to have succeeded.
        val originBitmap = mBinding.wmTemplate.bitmap
        val targetWidth = videoSize.width
        val targetHeight = videoSize.height
        val targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(targetBitmap)
        val srcRect = Rect(0, 0, originBitmap.width, originBitmap.height)
        val dstRect = Rect(0, 0, targetWidth, targetHeight)
        canvas.drawBitmap(originBitmap, srcRect, dstRect, Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
        return targetBitmap
    }

    companion object {
        const val defaultCode = 0

        /**
         * Writes videoUrl under "video_url", the key that videoUrl reads.
         */
        fun newInstance(videoUrl: String) = VideoWatermarkEditFragment().apply {
            arguments = Bundle().apply { putString("video_url", videoUrl) }
        }
        /**
         * Request codes that onResult matches to the save and share jobs.
         */
        private const val REQUEST_SAVE_VIDEO = 10000
        private const val REQUEST_GENERATE_VIDEO = 10001
    }

}
