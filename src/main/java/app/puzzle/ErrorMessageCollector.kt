/*
 * Shows each emitted message string as a toast.
 */
package app.puzzle

import app.common.util.showToast

class ErrorMessageCollector {

    fun emit(message: String) {
        showToast(message)
    }
}
