package app.member

import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import app.base.ui.BaseFragment

open class LoginResultActivity : BaseFragment() {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    open fun onResult(code: Int, isSuccess: Boolean) {

    }

    /**
     * On destroy the launcher is unregistered, and a null token removes every pending main-looper
     * callback and message.
     */
    override fun onDestroy() {
        super.onDestroy()
        launcher.unregister()
        mainHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
