/*
 * Lets camera code that is written against the CameraLayoutViews interface work on the photo
 * fragment's inflated layout. Each interface role is tied to one specific view in
 * FragmentPhotoBinding, and callers never touch the binding directly. The class keeps no state
 * apart from the binding.
 */
package ui.main.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import camera.CameraLayoutViews
import com.syderia.cam.widget.CameraBottomView
import com.syderia.cam.widget.CameraTopView
import com.syderia.cam.widget.GridLineView
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import databinding.FragmentPhotoBinding

/**
 * Exposes FragmentPhotoBinding views under CameraLayoutViews roles. Each getter reads the binding
 * on every access.
 */
class MainViewsAdapter(private val binding: FragmentPhotoBinding): CameraLayoutViews {
    /**
     * The binding's root is used as the layout that contains the other views.
     */
    override val rootLayout: ConstraintLayout
        get() = binding.root
    /**
     * The location role is served by the view named tvCountDown, and the clock role by
     * tvCameraScaleFactor. Callers get whatever those views show.
     */
    override val locationText: TextView
        get() = binding.tvCountDown
    override val clockText: TextView
        get() = binding.tvCameraScaleFactor
    override val previewView: PreviewView
        get() = binding.cameraPreview
    override val frameLayout: FrameLayout
        get() = binding.flScaleFactor
    override val imageView: ImageView
        get() = binding.ivPreviewImg
    override val gridLineView: GridLineView
        get() = binding.gridLine
    override val watermarkView: WatermarkTemplateView
        get() = binding.wmTemplate
    override val topView: CameraTopView
        get() = binding.cameraTop
    override val bottomView: CameraBottomView
        get() = binding.cameraBottom
    override val optionGroup: Group
        get() = binding.operationGroup
    /**
     * The focus point view is the one handed out as the overlay.
     */
    override val overlayView: View
        get() = binding.focusPoint
}
