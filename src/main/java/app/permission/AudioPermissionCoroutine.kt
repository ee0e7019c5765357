/*
 * Waits 200 ms, then adds the explanation view to the root layout only if the shared flag is still
 * false; if the coroutine is cancelled during the delay, nothing is added.
 */
package app.permission

import android.view.ViewGroup
import app.common.util.ViewUtils2
import app.location.permission.PermissionDescView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

// 延迟后若仍未标记，则把权限说明添加到根布局
private suspend fun audioPermissionCoroutine(
    decisionState: Ref.BooleanRef,
    composeView: PermissionDescView,
    rootView: ViewGroup
) {
    delay(200L)
    if (!decisionState.element) {
        ViewUtils2.addToRoot(composeView, rootView)
    }
}
