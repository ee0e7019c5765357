/*
 * Returns a new Handler bound to the main looper on every call.
 */
package com.syderia.setting.ui.about

import android.os.Handler
import android.os.Looper

internal object MainHandlerProvider : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
