/*
 * Wraps showToast as a suspend function value that takes the text.
 */
package app.ui.setting

import app.common.util.showToast

object ToastShowRef : suspend (CharSequence) -> Unit {
    override suspend fun invoke(text: CharSequence) {
        showToast(text)
    }
}
