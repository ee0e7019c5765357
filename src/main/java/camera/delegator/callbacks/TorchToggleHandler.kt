package camera.delegator.callbacks

import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.main.delegator.CameraDelegator

/**
 * 处理设置中的 `enableTorch` Flow 事件的回调。
 *
 * <p>在相机期望保持 torch 开启时设定或清除 CameraX torch 状态，
 * 并更新闪光模式按钮的图标以保持视觉反馈同步。</p>
 */
internal class TorchToggleHandler(
    private val delegator: CameraDelegator,
) : (Boolean) -> Unit {

    /**
     * 响应新的 torch 偏好而更新相机 torch 和 UI。
     *
     * @param enabledFlow 设置 ViewModel 发出的新值。
     */
    override fun invoke(enabledFlow: Boolean) {
        // The camera torch is only driven once binding was requested; before that only the icon
        // changes.
        if (delegator.bindRequested) {
            delegator.camera?.cameraControl?.enableTorch(enabledFlow)
        }
        // 更新 flash 图标以反映新的 torch 状态。
        if (enabledFlow) {
            // An enabled torch always shows the flashlight icon, whatever the flash mode.
            delegator.cameraViews.topView.setFlashImageResource(R.drawable.ic_flashlight)
        } else {
            // When the torch is off, the icon reverts to the one for the stored flash mode.
            CameraDelegator.updateFlashIcon(delegator)
        }
    }
}
