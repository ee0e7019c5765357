/*
 * Screen that crops one image. onCreate shows the crop layout and gives the seven ratio buttons
 * and the save button listener objects, each holding its button and this activity. After the crop
 * view's first layout, it starts CropParamsInitializer with the param_image_path extra.
 * applyAspectRatio reshapes the crop frame on demand. The view and dialog fields are lazy: each is
 * built on first access and then reused.
 */
package com.syderia.common.ui.crop

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.base.ui.BaseActivity
import app.crop.ui.CropParamsInitializer
import app.crop.ui.DeviceRatioClickListener
import app.crop.ui.FourThreeRatioClickListener
import app.crop.ui.NineSixteenRatioClickListener
import app.crop.ui.OriginalRatioClickListener
import app.crop.ui.SaveCropClickListener
import app.crop.ui.SixteenNineRatioClickListener
import app.crop.ui.SquareRatioClickListener
import app.crop.ui.ThreeFourRatioClickListener
import com.didi.drouter.annotation.Router
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import databinding.ImageCropBinding
import dialog.LoadingDialog
import kotlinx.coroutines.launch

/**
 * 图片裁剪页：传入 param_image_path，按所选比例裁剪并保存，结果路径以 param_image_path 返回。
 */
@Router(path = "/activity/crop/image")
class ImageCropActivity : BaseActivity() {

    /**
     * setContentView in onCreate is the first read, so the layout is inflated there.
     */
    val binding by lazy { ImageCropBinding.inflate(layoutInflater) }

    /**
     * Both crop views are read from the binding, so touching either one first also inflates the
     * layout.
     */
    val mCropImageView: GestureCropImageView by lazy { binding.cropView.cropImageView }

    val mOverlayView: OverlayView by lazy { binding.cropView.overlayView }

    /**
     * The dialog is built only when first accessed.
     */
    val loadingDialog by lazy { LoadingDialog.LoadingFactory.newInstance(null) }

    /**
     * Both sizes start at 0, and this class never assigns them.
     */
    var imageWidth = 0

    var imageHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // orEmpty turns a missing extra into an empty string, so the initializer always gets a
        // non-null path.
        val inputPath = intent.getStringExtra("param_image_path").orEmpty()
        // Inside this block, this is the ratio layout, which is why the listeners are given
        // this@ImageCropActivity.
        with(binding.layoutRatio) {
            rbOriginal.setOnClickListener(OriginalRatioClickListener(rbOriginal, this@ImageCropActivity))
            rbScreen.setOnClickListener(DeviceRatioClickListener(rbScreen, this@ImageCropActivity))
            rbSquare.setOnClickListener(SquareRatioClickListener(rbSquare, this@ImageCropActivity))
            rbThreeFour.setOnClickListener(ThreeFourRatioClickListener(rbThreeFour, this@ImageCropActivity))
            rbFourThree.setOnClickListener(FourThreeRatioClickListener(rbFourThree, this@ImageCropActivity))
            rbNineSixteen.setOnClickListener(NineSixteenRatioClickListener(rbNineSixteen, this@ImageCropActivity))
            rbSixteenNine.setOnClickListener(SixteenNineRatioClickListener(rbSixteenNine, this@ImageCropActivity))
        }
        binding.tvSave.setOnClickListener(SaveCropClickListener(binding.tvSave, this))
        // The initializer sizes the crop view from its measured height, so it runs after the first layout.
        binding.cropView.post {
            // The coroutine runs in the activity's lifecycle scope, so it is cancelled if the
            // activity is destroyed first.
            lifecycleScope.launch { CropParamsInitializer(inputPath, this@ImageCropActivity).initialize() }
        }
    }

    /** Sets the crop frame to [ratio] (width over height) and fits the image back into it. */
    fun applyAspectRatio(ratio: Float) {
        // The ratio is set before wrapping so the image is fitted to the new frame. For example,
        // 1f gives a square frame and 0.75f a 3:4 frame.
        mCropImageView.targetAspectRatio = ratio
        mCropImageView.setImageToWrapCropBounds()
    }
}
