/*
 * Adapts a CameraBinding to CameraLayoutViews: each property getter reads its view from the
 * binding on every access, so no view is cached here. Views are paired by getter, not by name; for
 * example, clockText returns tvCameraScaleFactor and locationText returns tvCountDown.
 */
package app.puzzle

import camera.CameraLayoutViews
import databinding.CameraBinding

class CameraViewHolder(
    val binding: CameraBinding,
) : CameraLayoutViews {
    override val frameLayout get() = binding.flScaleFactor

    override val bottomView get() = binding.cameraBottom

    override val watermarkView get() = binding.wmTemplate

    override val imageView get() = binding.ivPreviewImg

    override val clockText get() = binding.tvCameraScaleFactor

    override val overlayView get() = binding.focusPoint

    override val locationText get() = binding.tvCountDown

    override val gridLineView get() = binding.gridLine

    override val rootLayout get() = binding.root

    override val optionGroup get() = binding.operationGroup

    override val topView get() = binding.cameraTop

    override val previewView get() = binding.cameraPreview
}
