package app.ui.setting

import app.common.util.showToast

object ToastShowRef {
    /**
     * Suspending wrapper that passes the text to showToast unchanged.
     */
    suspend fun invoke(text: CharSequence) {
        showToast(text)
    }
}
