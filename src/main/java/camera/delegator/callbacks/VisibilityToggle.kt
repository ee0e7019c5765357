package camera.delegator.callbacks

import android.view.View
import com.syderia.cam.ui.main.delegator.CameraDelegator

/**
 * 切换视图可见性的操作。
 *
 * <p>用于通过一个布尔参数统一控制目标视图的显示/隐藏行为。</p>
 *
 * @property delegator 当前页面的事件与业务委派者。
 */
internal class VisibilityToggle(
    private val delegator: CameraDelegator
) : (Boolean) -> Unit {

    /**
     * 根据传入标记切换 `topTint` 的显示状态。
     *
     * @param visible true 表示设为 VISIBLE，false 表示设为 GONE。
     */
    override fun invoke(visible: Boolean) {
        // GONE, not INVISIBLE, so the tint also stops taking up layout space. Views constrained to
        // it can shift.
        delegator.cameraViews.gridLineView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
