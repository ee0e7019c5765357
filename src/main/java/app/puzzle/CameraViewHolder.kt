package app.puzzle

import camera.CameraLayoutViews
import com.syderia.cam.databinding.CameraBinding

class CameraViewHolder(
    val binding: CameraBinding,
) : CameraLayoutViews {
    /**
     * Each getter hands out the binding view mapped here. Changing a mapping changes which view
     * the camera code drives.
     */
    override fun getFrameLayout() = binding.flScaleFactor

    override fun getBottomView() = binding.cameraBottom

    override fun getWatermarkView() = binding.wmTemplate

    override fun getImageView() = binding.ivPreviewImg

    override fun getClockText() = binding.tvCameraScaleFactor

    override fun getOverlayView() = binding.focusPoint

    override fun getLocationText() = binding.tvCountDown

    override fun getGridLineView() = binding.gridLine

    override fun getRootLayout() = binding.root

    override fun getOptionGroup() = binding.operationGroup

    override fun getTopView() = binding.cameraTop

    override fun getPreviewView() = binding.cameraPreview
}
