/*
 * Applies a flash mode from settings. While a bind is requested, it stores the mode and turns the
 * torch off for AUTO, ON or OFF, copying that mode onto image capture. For TORCH it turns the
 * torch on instead. The flash icon is refreshed in every case.
 */
package camera.delegator.callbacks

import androidx.camera.core.ImageCapture
import camera.FlashMode
import com.syderia.cam.ui.main.delegator.CameraDelegator

/**
 * 将更新的 `flashMode` 应用到 [CameraControl] 和相关 UI 的回调。
 *
 * <p>保持 torch/flash 的切换与随附图标的一致性，
 * 确保 ViewModel 与相机设备保持同步。</p>
 */
internal class FlashModeApplier(
    private val delegator: CameraDelegator,
) : (FlashMode) -> Unit {

    /**
     * 从设置 Flow 应用闪光模式偏好。
     *
     * @param mode 设置 ViewModel 发出的新 `FlashMode`。
     */
    override fun invoke(mode: FlashMode) {
        // Without a bind request, neither the stored mode nor the camera changes; only the icon is
        // refreshed.
        if (delegator.bindRequested) {
            delegator.flashMode = mode
            when (mode) {
                FlashMode.AUTO,
                FlashMode.ON,
                FlashMode.OFF,
                -> {
                    // The torch is cleared first, so switching from TORCH to a capture flash mode
                    // does not leave it lit.
                    delegator.camera?.cameraControl?.enableTorch(false)
                    delegator.imageCapture?.let {
                        when(mode){
                            FlashMode.AUTO->{
                                it.flashMode = ImageCapture.FLASH_MODE_AUTO
                            }
                            FlashMode.ON->{
                                it.flashMode = ImageCapture.FLASH_MODE_ON
                            }
                            FlashMode.OFF->{
                                it.flashMode = ImageCapture.FLASH_MODE_OFF
                            }
                            else->{}
                        }
                    }
                }

                FlashMode.TORCH -> {
                    delegator.camera?.cameraControl?.enableTorch(true)
                }
            }
        }

        CameraDelegator.updateFlashIcon(delegator)
    }
}
