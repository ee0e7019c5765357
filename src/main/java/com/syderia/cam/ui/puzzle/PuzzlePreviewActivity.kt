/*
 * Shows one image, whose path comes from the intent extra "param_image_path", in a zoomable
 * long-image view with save and share buttons. Toolbar back, save and share clicks go to listener
 * objects that are given this activity, and the system back press goes to a BackPressCallback.
 * Results reported through the PayResultActivity override onResult send request code 10000 to
 * saveImg and 10001 to shareImg, and each acts only when success is true.
 */
package com.syderia.cam.ui.puzzle

import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.didi.drouter.annotation.Router
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.tjdgyh.camera.pangu.R
import databinding.ActivityPuzzlePreviewBinding
import kotlinx.coroutines.launch
import app.member.PayResultActivity
import app.puzzle.BackClickListener
import app.puzzle.BackPressCallback
import app.puzzle.ReapplyClickListener
import app.puzzle.RefreshClickListener
import app.puzzle.savePictureToAlbumTask
import statusbar.setStatusBar
import java.io.File

@Router(path = "/activity/puzzle/preview")
class PuzzlePreviewActivity: PayResultActivity() {

    companion object {
        private const val DEFAULT_VALUE = 0
    }


    private val binding by lazy { ActivityPuzzlePreviewBinding.inflate(layoutInflater) }

    var enabled: Boolean = false

    /**
     * Read once, on first access, and falls back to an empty string when the extra is absent.
     */
    val imagePath by lazy {
        intent.getStringExtra("param_image_path") ?: ""
    }

    /**
     * Any other request code, or a false success, is ignored.
     */
    override fun onResult(requestCode: Int, success: Boolean) {
        when (requestCode) {
            10000 -> {
                if (success) {
                    saveImg()
                }
            }

            10001 -> {
                if (success) {
                    shareImg(imagePath)
                }
            }
        }
    }

    fun saveImg() = lifecycleScope.launch { savePictureToAlbumTask() }

    fun shareImg(path: String) = lifecycleScope.launch {
        //由文件得到uri
        var imageUri: Uri? = null
        val shareFile = File(path)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(
                this@PuzzlePreviewActivity,
                "${packageName}.provider",
                shareFile
            )
        } else {
            imageUri = Uri.fromFile(shareFile)
        }

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, imageUri)
        }
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar(true, false)

        binding.longImg.isQuickScaleEnabled = true
        binding.longImg.isZoomEnabled = true
        binding.longImg.setDoubleTapZoomDuration(100)
        binding.longImg.setMinimumScaleType(2)
        binding.longImg.setDoubleTapZoomDpi(2)
        // The view decodes directly from imagePath, starting at zero scale, centred at the origin,
        // with orientation 0.
        binding.longImg.setImage(ImageSource.uri(imagePath), ImageViewState(0f, PointF(0f, 0f), 0))

        binding.toolbar.onLeftClick = { BackClickListener(binding.toolbar, this).onClick(binding.toolbar) }
        binding.tvSave.setOnClickListener(RefreshClickListener(binding.tvSave, this))
        binding.tvShare.setOnClickListener(ReapplyClickListener(binding.tvShare, this))

        onBackPressedDispatcher.addCallback(onBackPressed = BackPressCallback(this))
    }
}
