/*
 * Rewrites the preview view's ConstraintLayout parameters for the ratio type stored on the
 * delegator, not for its argument. Types 0 and 1 place the preview between the top and bottom
 * views. Type 2 picks one of three placements from measured positions, and type 3 pins it to the
 * parent. Any other value leaves the parameters unchanged, but they are still reassigned and both
 * runnables are still posted.
 */
package camera.delegator.callbacks

import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.state.CoreUtils
import app.common.util.getScreenHeight
import app.common.util.getScreenWidth
import appcontext.AppContext
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.main.delegator.CameraDelegator

/**
 * 依据当前画幅类型切换预览视图布局参数的回调实现。
 *
 * <p>根据 delegator 中保存的画幅类型应用约束调整，使预览视图在 1:1、
 * 3:4、9:16 或全屏画幅下相对底部栏及闪光按钮正确定位。</p>
 */
internal class PreviewLayoutUpdater(
    private val previewView: PreviewView,
    private val delegator: CameraDelegator,
) : (Int) -> Unit {

    /**
     * 针对当前的画幅类型调整预览视图的布局约束。
     *
     * @param type 上游发出的画幅类型（布局依据 delegator 中保存的画幅类型）。
     */
    override fun invoke(type: Int) {
        // The cast throws ClassCastException if the preview view's parent is not a
        // ConstraintLayout.
        val layoutParams = delegator.cameraViews.previewView.layoutParams as ConstraintLayout.LayoutParams
        // CameraModeChanger sets lastOrientation before posting the runnable that leads here, so
        // the new type is already visible.
        when (delegator.lastOrientation) {
            0 -> {
                // 1:1 画幅：保持预览高度等于屏幕宽度。
                layoutParams.dimensionRatio = "1:1"
                // Both parent edges are cleared, so only the top and bottom views anchor the
                // preview.
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                layoutParams.bottomToTop = delegator.cameraViews.bottomView.id
                layoutParams.topToBottom = delegator.cameraViews.topView.id

                // Height equals screen width; for example, a 1080 px wide screen gives 1080 px.
                layoutParams.height = getScreenWidth()
                layoutParams.bottomMargin = 0

            }

            1 -> {
                // 3:4 画幅：高度为屏幕宽度的 4/3。
                layoutParams.dimensionRatio = "3:4"
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                // For a 1080 px screen width, 1080 × 4 / 3 = 1440 px, truncated by toInt.
                layoutParams.height = ((getScreenWidth() * 4f / 3f)).toInt()
                layoutParams.bottomToTop = delegator.cameraViews.bottomView.id
                layoutParams.topToBottom = delegator.cameraViews.topView.id
                layoutParams.bottomMargin = 0
            }

            2 -> {
                // 9:16 画幅：根据按钮位置决定是嵌入还是锚定底部。
                val baseRect = delegator.cameraViews.bottomView.getPosition()

                // Kept as a float for the comparisons below; a 1080 px width gives 1920 px.
                val height = getScreenWidth() * 16f / 9f
                layoutParams.dimensionRatio = "9:16"
                // If the 9:16 height reaches past the bottom view's top, the preview cannot simply
                // sit above it. Otherwise it is pinned to the parent's top.
                if (height > baseRect.top) {
                    val flashRect = delegator.cameraViews.topView.position
                    // If the span from the top view's bottom to the bottom view's bottom fits the
                    // height, the preview is bottom-aligned to the bottom view with a negative
                    // dp_10 margin. For example, 2100 − 150 = 1950 ≥ 1920 takes this branch; a
                    // shorter span hangs the preview under the top view.
                    if (baseRect.bottom - flashRect.bottom >= height) {
                        layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        layoutParams.bottomToBottom = delegator.cameraViews.bottomView.id
                        layoutParams.bottomMargin = -CoreUtils.dimenPx(R.dimen.dp_10)
                    } else {
                        layoutParams.topToBottom = delegator.cameraViews.topView.id
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        layoutParams.bottomMargin = 0
                    }
                    // Cleared on both inner branches so that only the chosen anchor applies.
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                } else {
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.bottomMargin = 0
                }
                // The height is written on all three 9:16 branches.
                layoutParams.height = height.toInt()
            }

            3 -> {
                // 全屏画幅：清除比例限制并匹配屏幕高度。
                layoutParams.dimensionRatio = null
                // Unlike types 0 and 1, this pins the preview to both parent edges instead of
                // hanging it between the top and bottom views.
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                layoutParams.height = getScreenHeight(AppContext.application)
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.bottomMargin = 0
            }
        }

        // 应用调整后的布局参数。
        delegator.cameraViews.previewView.layoutParams = layoutParams
        // 布局提交后在预览视图上执行后续任务。
        run {
            // PreviewBoundsRunnable gets the constructor's previewView, while the parameters were
            // edited on delegator.cameraViews.previewView. The bottom bar then receives the type
            // again, with a top-tint updater in place of this class.
            delegator.cameraViews.previewView.post(
                PreviewBoundsRunnable(previewView, delegator)
            )
        }
        // 布局调整后将当前画幅通知底部栏。
        delegator.cameraViews.bottomView.let { bottomView ->
            bottomView.binding.root.post(
                BottomRatioRunnable(bottomView, delegator.lastOrientation, CameraTopTintUpdater(delegator))
            )
        }
    }
}
