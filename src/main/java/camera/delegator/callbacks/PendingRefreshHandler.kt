package camera.delegator.callbacks

import com.syderia.cam.ui.main.delegator.CameraDelegator

/**
 * 收到新值时按需重新绑定相机用例的回调。
 *
 * <p>若 [CameraDelegator.bindRequested] 为 true，则调用 [CameraDelegator.bindUseCases]。</p>
 */
internal class PendingRefreshHandler(
    private val delegator: CameraDelegator,
) : (Int) -> Unit {

    /**
     * 如有绑定请求则重新绑定相机用例。
     *
     * @param ignored 上游发出的值（在此未使用）。
     */
    override fun invoke(ignored: Int) {
        // The emitted value is ignored. Rebinding happens only after binding was requested, so
        // earlier changes are skipped.
        if (delegator.bindRequested) {
            delegator.bindUseCases()
        }
    }
}
