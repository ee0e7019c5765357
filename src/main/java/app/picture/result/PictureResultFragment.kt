/*
 * Shows a captured picture under a movable watermark and lets the user save it to the album, share
 * it or leave. onCreateView inflates the binding, and every other member depends on it.
 * onViewCreated then sizes the picture with adjustPictureLayout, loads it, starts the watermark
 * from the saved template and wires the buttons. Save and share run through onResult, which acts
 * only when the request succeeded. savePicture draws the watermark view's bitmap over sourceBitmap
 * and sets the saved flag, which handleBackPress checks before asking whether to exit. onDestroy
 * empties the photo directory.
 */
package app.picture.result

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import app.util.saveBitmapToAlbum
import app.watermark.helper.WatermarkUtils
import com.baidu.mapapi.model.LatLng
import app.bitmap.BitmapUtils
import com.bumptech.glide.Glide
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.main.delegator.WatermarkDelegator
import appcontext.AppContext
import databinding.FragmentPictureResultBinding
import dialog.ConfirmDialog.ConfirmFactory
import dialog.LoadingDialog
import watermark.style.CacheHolder
import watermark.style.IconStyle
import kotlinx.coroutines.launch
import prefs.CameraPrefs
import app.analytics.logEvent
import location.LocationFlowProvider
import app.member.LoginResultActivity
import app.picture.PictureUtils
import app.common.util.ViewUtils2
import app.common.state.CoreUtils.dimenPx
import app.common.util.getColor
import app.common.util.photoDir
import app.common.util.getScreenHeight
import app.common.util.getScreenWidth
import app.common.util.getStringArg
import app.common.util.showToast

class PictureResultFragment : LoginResultActivity() {
    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Built on first access from the binding, so it must not be touched before onCreateView has
     * run.
     */
    val watermarkDelegator by lazy {
        WatermarkDelegator(this, binding.wmTemplate, binding.ivPicture)
    }
    /**
     * Reused by both bottom-bar checks in adjustPictureLayout, which fill it with clBottom's
     * on-screen bounds.
     */
    val visibleRect = Rect()

    lateinit var binding: FragmentPictureResultBinding
    /**
     * Read from the fragment arguments once, on first use, and used both for sizing and for
     * loading the picture.
     */
    val pictureUrl by lazy {
        arguments.getStringArg("picture_url", "")
    }
    /**
     * The unwatermarked picture that composeWatermarkedBitmap draws onto; it must be non-null by
     * the time a save starts.
     */
    var sourceBitmap: Bitmap? = null
    /**
     * Set only after a successful save, so the exit confirmation in handleBackPress is skipped
     * from then on.
     */
    var saved = false

    /**
     * Draws the watermark view's current bitmap over the source picture and returns the result;
     * the two !! make it throw when sourceBitmap is unset or the overlay returns null.
     */
    fun composeWatermarkedBitmap(): Bitmap {
        val watermark = binding.wmTemplate.bitmap
        val source = Bitmap.createBitmap(sourceBitmap!!)
        return BitmapUtils.overlayForeground(source, watermark)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { act ->
            val size = PictureUtils.getPictureSize(act, pictureUrl)
            // With known dimensions the layout is fixed before loading, and the picture is loaded
            // twice: once into the image view and once as a bitmap in a coroutine tied to the view
            // lifecycle. Otherwise Glide decodes the bitmap and hands it to a ResultBitmapTarget
            // holding this fragment.
            if (size.width > 0 && size.height > 0) {
                adjustPictureLayout(Size(size.width, size.height))
                CacheHolder.cache.loadImage(binding.ivPicture, pictureUrl, IconStyle.Builder().apply {
                    iconRes = R.drawable.picture_placeholder
                }.build())
                lifecycleScope.launch { loadBitmapCoroutine() }
            } else {
                Glide.with(this).asBitmap().load(pictureUrl)
                    .into(ResultBitmapTarget(this))
            }
            binding.wmTemplate.rotateEnabled = false
            // Posted so the template starts from the saved watermark JSON only once the view's
            // queued work runs, not during this call.
            binding.wmTemplate.post {
                watermarkDelegator.initWatermark(CameraPrefs.watermarkJson)
            }
            ViewUtils2.applyPressEffect(binding.tvShare)
            ViewUtils2.applyPressEffect(binding.tvWatermark)
            ViewUtils2.applyPressEffect(binding.tvSave)
            ViewUtils2.applyPressEffect(binding.ivClose)
        }
        binding.ivClose.setOnClickListener(ReturnClickListener(binding.ivClose, this))
        binding.tvWatermark.setOnClickListener(
            ShowResultClickListener(binding.tvWatermark, this)
        )
        binding.tvSave.setOnClickListener(SaveClickListener(binding.tvSave, this))
        binding.tvShare.setOnClickListener(ShareClickListener(binding.tvShare, this))
        // Draws edge to edge and hides the status and navigation bars; a swipe shows them only
        // briefly.
        activity?.let {
            WindowCompat.setDecorFitsSystemWindows(it.window, false)
            WindowInsetsControllerCompat(it.window, binding.root).also { controller ->
                controller.hide(WindowInsetsCompat.Type.systemBars())
                controller.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }

        logEvent("result_show", emptyMap())
    }

    /**
     * Failed results are ignored. Request code 10000 starts a save and 10001 a share, each in a
     * coroutine bound to this fragment's lifecycle.
     */
    override fun onResult(requestCode: Int, isSuccess: Boolean) {
        if (!isSuccess) {
            return
        }
        when (requestCode) {
            10000 -> lifecycleScope.launch { savePicture() }

            10001 -> lifecycleScope.launch { sharePicture() }
        }
    }

    /**
     * Draws the watermark over the photo and writes it to the album with the location as GPS EXIF.
     */
    suspend fun savePicture() {
                    val loading = LoadingDialog.newInstance(getString(R.string.saving))
                    loading.show(childFragmentManager, "LoadingDialog")

                    // The last known location, from BD-09 into the WGS-84 of GPS tags, is stored with
                    // the saved picture (no location: no GPS tags).
                    val loc = LocationFlowProvider.locationFlow.value?.let { WatermarkUtils.bd09ToWgs84(LatLng(it.latitude, it.longitude)) }
                    // With no activity nothing is written and ok is false, so neither the toast
                    // nor the saved flag follows.
                    val ok = activity?.let { act ->
                        saveBitmapToAlbum(
                            composeWatermarkedBitmap(),
                            act,
                            loc?.latitude ?: Double.NaN,
                            loc?.longitude ?: Double.NaN
                        )
                    } ?: false
                    // The loading dialog is closed whether or not the save worked, but only a
                    // success shows the toast and marks the picture saved.
                    loading.dismiss()
                    if (ok) {
                        showToast(getString(R.string.save_to_album_success))
                        saved = true
                    }
    }

    /**
     * Picks one of three layouts by comparing the picture's width-to-height ratio with the
     * screen's, checking the branches in order, and recolours the bar text to match.
     */
    fun adjustPictureLayout(size: Size) {
        if (size.width == 0 || size.height == 0) {
            return
        }
        // Example on a 1080×2400 screen (ratio 0.45): a 1080×2400 picture takes the first branch,
        // a 9:16 picture (0.5625) the second and a 3000×4000 picture (0.75) the third; a square
        // picture (1.0) matches no branch and keeps its layout.
        val ratio = size.width.toFloat() / size.height.toFloat()
        val screenRatio = (getScreenWidth().toFloat() / getScreenHeight(AppContext.application).toFloat())
        when {
            // The picture is as narrow as the screen or narrower, so it fills the full height
            // behind the bars, is cropped around its centre and gets white text.
            ratio <= screenRatio -> {
                (binding.ivPicture.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    topToBottom = ConstraintLayout.LayoutParams.UNSET
                }.also {
                    binding.ivPicture.layoutParams = it
                }
                binding.ivPicture.scaleType = ImageView.ScaleType.CENTER_CROP
                applyAccentColor(Color.WHITE)
            }

            // The picture is expected to reach the bottom bar when its height at full screen
            // width, plus the dp_20 dimension in pixels, is at least the bar's on-screen top.
            // Example: width 1080 and ratio 0.5625 give 1920 plus that margin. If it reaches the
            // bar, the bar stays where it is over the picture with white text. Otherwise the bar
            // is anchored below the picture with dark text.
            ratio <= 9f / 16f -> {
                // 9:16
                val canCloseToBottom = ViewCompat.isLaidOut(binding.clBottom)
                        && !binding.clBottom.isLayoutRequested
                if (canCloseToBottom) {
                    binding.clBottom.getGlobalVisibleRect(visibleRect)
                    val desireHeight = (getScreenWidth() / ratio) +
                            dimenPx(R.dimen.dp_20)
                    val closeBottom = desireHeight >= visibleRect.top
                    (binding.ivPicture.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    }.also {
                        binding.ivPicture.layoutParams = it
                    }
                    (binding.clBottom.layoutParams as ConstraintLayout.LayoutParams).apply {
                        if (!closeBottom) {
                            topToBottom = binding.ivPicture.id
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                        bottomMargin = 0
                    }.also {
                        binding.clBottom.layoutParams = it
                    }
                    applyAccentColor(if (closeBottom) Color.WHITE else getColor(R.color.color_333333))
                } else {
                    // The bar's position is not known until it is laid out, so the same check runs
                    // once on its next layout change.
                    binding.clBottom.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removed first so this check runs only once even though the layout
                            // changes below trigger more layout passes.
                            v.removeOnLayoutChangeListener(this)

                            binding.clBottom.getGlobalVisibleRect(visibleRect)
                            val desireHeight = (getScreenWidth() / ratio) +
                                    dimenPx(R.dimen.dp_20)
                            val closeBottom = desireHeight >= visibleRect.top
                            (binding.ivPicture.layoutParams as ConstraintLayout.LayoutParams).apply {
                                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                            }.also {
                                binding.ivPicture.layoutParams = it
                            }
                            (binding.clBottom.layoutParams as ConstraintLayout.LayoutParams).apply {
                                if (!closeBottom) {
                                    topToBottom = binding.ivPicture.id
                                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                }
                                bottomMargin = 0
                            }.also {
                                binding.clBottom.layoutParams = it
                            }
                            applyAccentColor(if (closeBottom) Color.WHITE else getColor(R.color.color_333333))
                        }
                    })
                }
                binding.ivPicture.adjustViewBounds = true
            }

            // The picture sits between the toolbar and the bottom bar, so it never lies under them
            // and the text is dark.
            ratio <= 3f / 4f -> {
                // 3:4
                val params = (binding.ivPicture.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    topToBottom = binding.toolbar.id
                    bottomToTop = binding.clBottom.id
                }
                applyAccentColor(getColor(R.color.color_333333))
                binding.ivPicture.layoutParams = params
            }
        }

        // Posted to the watermark view. When called from onViewCreated this runs before the
        // initWatermark post queued there later.
        binding.wmTemplate.post {
            composeWatermark(this)
        }
    }

    /**
     * Tints both the text and the compound drawables of the watermark and share buttons; the save
     * and close buttons are left as they are.
     */
    fun applyAccentColor(@ColorInt color: Int) {
        binding.tvWatermark.setTextColor(color)
        binding.tvShare.setTextColor(color)
        TextViewCompat.setCompoundDrawableTintList(
            binding.tvWatermark,
            ColorStateList.valueOf(color)
        )
        TextViewCompat.setCompoundDrawableTintList(
            binding.tvShare,
            ColorStateList.valueOf(color)
        )
    }

    /**
     * Before any successful save a confirmation dialog is shown, and its right button finishes the
     * activity. After a save the activity is finished at once.
     */
    fun handleBackPress() {
        if (!saved) {
            val dialog = ConfirmFactory.newInstanceWithDefaultButtons(
                getString(R.string.confirm_to_exit_title),
                getString(R.string.confirm_to_exit_content)
            ).apply {
                rightClickAction = {
                    activity?.finish()
                }
            }
            // The current time serves as the fragment tag, so each dialog shown gets its own tag.
            dialog.show(childFragmentManager, System.currentTimeMillis().toString())
        } else {
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPictureResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let {
            // Deletes only the directory's direct entries; listFiles returns null when the
            // directory cannot be listed, and then nothing is deleted.
            it.photoDir.listFiles()?.forEach { f -> f.delete() }
        }
    }
}
