package util

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.core.view.doOnAttach
import app.config.ScreenSnapshotConfig

/**
 * Keeps the window that shows [view] out of screenshots and recordings while the config asks for
 * it, as MemberActivity does for its page.
 */
fun disableScreenshot(view: View) {
    if (!ScreenSnapshotConfig.isEnableScreenSnapshot) return
    view.doOnAttach {
        val root = it.rootView
        val params = root.layoutParams as? WindowManager.LayoutParams ?: return@doOnAttach
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_SECURE
        (it.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).updateViewLayout(root, params)
    }
}
