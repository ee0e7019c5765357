package camera.delegator.callbacks

import app.common.util.ViewUtils2
import com.syderia.cam.ui.main.delegator.CameraDelegator
import com.syderia.cam.ui.setting.state.CameraSettingState
import kotlin.math.min

/**
 * 根据设置中的 `scaleFactor` 更新相机的缩放级别。
 *
 * <p>本函数作为回调传入以响应 `scaleFactor` 的变化。先隐藏缩放条；当相机尚未初始化时，
 * 将缩放文本重置为 1x；当相机已就绪时，依据设置中的 `scaleFactor` 计算并应用新的缩放比例。
 * 两种情况最后都会调用 [CameraDelegator.restartPreview]。</p>
 */
internal class ZoomUpdater(
    private val delegator: CameraDelegator,
) : (Float) -> Unit {

    /**
     * 使用设置中的 `scaleFactor` 调整缩放。
     *
     * @param newFactor 上游发出的值（此处未直接使用，缩放依据设置中的当前值）。
     */
    override fun invoke(newFactor: Float) {
        // The label is shown on both paths (restartPreview hides it 3 s later), even when no camera is bound yet.
        ViewUtils2.setVisible(delegator.cameraViews.frameLayout, true)

        val activeCamera = delegator.camera
        // With no camera yet, the label falls back to 1x and the preview is still restarted.
        if (activeCamera == null) {
            delegator.cameraViews.clockText.text = "1x"
            CameraDelegator.restartPreview(delegator)
            return
        }

        // With no zoom state, current is 1 and max falls back to 5. Example: current 2, max 10
        // gives base 0.2.
        val availableZoomRatio = activeCamera.cameraInfo.zoomState.value?.zoomRatio ?: 1f
        val maximumZoomRatio = activeCamera.cameraInfo.zoomState.value?.maxZoomRatio
        // 当前缩放相对最大缩放的归一化比例。
        val baseZoomRatio = availableZoomRatio / (maximumZoomRatio ?: 5f)

        // 从当前设置中获取裁剪比例，并基于它计算目标缩放比例。
        val settings = delegator.settingsViewModel.state.value
        // The emitted argument is ignored. The scale factor comes from the settings state as it
        // stands now, so both agree only if the state already holds the new value.
        val cropFactor = settings.scaleFactor
        val minimumCropFactor = 1f * cropFactor
        // The target is a fraction of max; setZoomRatio rescales it, so 0.3 with max 10 requests
        // 3x. The label is capped at max: 1.5 × 10 = 15 shows as 10.
        val targetNormalizedZoom = ZoomMath.clamp(baseZoomRatio, baseZoomRatio + minimumCropFactor)

        // 应用目标缩放比例。
        activeCamera.cameraControl.setZoomRatio(targetNormalizedZoom * (maximumZoomRatio ?: 5f))
        // 更新缩放文本，显示不超过最大缩放的实际比例。
        delegator.cameraViews.clockText.text = ZoomMath.format(min(targetNormalizedZoom * (maximumZoomRatio ?: 5f), maximumZoomRatio ?: 5f)) + "x"

        // Both branches end with a preview restart after the zoom or label change.
        CameraDelegator.restartPreview(delegator)
    }
}
