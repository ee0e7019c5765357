/*
 * Applies a new ratio type, ignoring a value equal to the stored one. It sets full-screen only for
 * type 3, records the type, and posts a bottom-bar runnable carrying a preview layout updater. It
 * then snapshots the preview bitmap, refreshes the preview, and rebinds use cases if a bind was
 * requested.
 */
package camera.delegator.callbacks

import com.syderia.cam.ui.main.delegator.CameraDelegator
import kotlinx.coroutines.flow.update

/**
 * 在画幅类型变更时调整共享状态与布局。
 *
 * <p>负责更新共享 `FragmentState`、重新布置预览视图、保存当前预览位图，
 * 并在需要时重新绑定相机用例。</p>
 */
internal class CameraModeChanger(
    private val delegator: CameraDelegator,
) : (Int) -> Unit {

    /**
     * 应用新的画幅类型及对应布局变化。
     *
     * @param modeFlag 新的画幅类型。
     */
    override fun invoke(modeFlag: Int) {
        if (delegator.lastOrientation == modeFlag) return
        delegator.captureViewModelLazy.value.apply {
            // isFullScreen is true only for ratio type 3, the full-screen layout.
            setFullScreen(modeFlag == 3)
        }
        val previewView = delegator.cameraViews.previewView
        // Must precede the post, because the layout updater reads lastOrientation rather than its
        // argument.
        delegator.lastOrientation = modeFlag
        delegator.cameraViews.bottomView.let { bottomView ->
            bottomView.binding.root.post(
                BottomRatioRunnable(
                    bottomView,
                    modeFlag,
                    PreviewLayoutUpdater(
                        previewView,
                        delegator,
                    ),
                )
            )
        }
        delegator.previewBitmap = previewView.bitmap
        CameraDelegator.refreshPreview(delegator)
        if (delegator.bindRequested) {
            delegator.bindUseCases()
        }
    }
}
