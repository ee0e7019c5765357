package app.ui.setting

import util.showToast

object ToastShowRef {
    /**
     * Suspending wrapper that passes the text to showToast unchanged.
     */
    suspend fun invoke(text: CharSequence) {
        showToast(text)
    }
}
