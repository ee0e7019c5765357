/*
 * Sets up the camera once a wrapped permission value arrives and does nothing when that value is
 * false. It creates a single-thread executor and requests the CameraX process camera provider,
 * adding a readiness listener when an activity is attached. It then observes the preview stream
 * state and registers a lifecycle observer, all through fields on the shared delegator.
 */
package camera.delegator.callbacks

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.common.util.ValueHolder
import com.syderia.cam.ui.main.delegator.CameraDelegator
import com.syderia.cam.ui.main.delegator.CameraLifecycleObserver
import java.util.concurrent.Executors

/**
 * 在权限状态 Flow 发出值时初始化相机组件的辅助类。
 *
 * <p>配置相机执行器、CameraX 提供者、预览流状态的观察者以及生命周期观察者。</p>
 */
internal class CameraInitializer(
    private val delegator: CameraDelegator,
) {

    /**
     * Setup runs once the camera permission is granted.
     */
    fun invoke(permissionValue: ValueHolder<Boolean>) {
        if (!permissionValue.value) return
        delegator.apply {
            cameraExecutor = Executors.newSingleThreadExecutor()

            // 请求 CameraX 的 ProcessCameraProvider 实例。
            // 通过 ContextCompat 获取主线程执行器，确保提供者回调在主线程执行。
            fragment.activity?.let { activity ->
                val cameraProvider = ProcessCameraProvider.getInstance(activity)

                cameraProvider.addListener(CameraProviderReadyListener(delegator, cameraProvider, ResetZoomAction(delegator)), ContextCompat.getMainExecutor(activity))
            }

            // The fragment is the LiveData owner, so the observer gets preview-state updates only
            // while the fragment is started, and is removed when it is destroyed.
            cameraViews.previewView.previewStreamState.observe(fragment, PreviewStateObserver(delegator)::invoke)

            // 注册生命周期观察者以响应 Fragment 生命周期变化。
            fragment.lifecycle.addObserver(CameraLifecycleObserver(delegator))
        }
    }
}
