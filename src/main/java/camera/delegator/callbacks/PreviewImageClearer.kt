/*
 * Clears the given image view after suspending 100 ms, then drops the delegator's stored preview
 * bitmap. It must be called from a coroutine.
 */
package camera.delegator.callbacks

import android.widget.ImageView
import app.common.state.CoreUtils
import app.common.util.ViewUtils2
import com.syderia.cam.ui.main.delegator.CameraDelegator

/**
 * 清除预览 [ImageView] 的辅助类。
 *
 * <p>在延迟后清除预览图像并移除已存储的位图。</p>
 */
internal class PreviewImageClearer(
    private val imageView: ImageView,
    private val delegator: CameraDelegator,
) {

    /**
     * 延迟 100ms 后清除预览图像。
     */
    suspend fun clear() {
        CoreUtils.delay(100L)
        ViewUtils2.clearImage(imageView)
        delegator.previewBitmap = null
    }
}
