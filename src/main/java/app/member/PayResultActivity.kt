package app.member

import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import app.base.ui.BaseActivity

open class PayResultActivity : BaseActivity() {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    open fun onResult(code: Int, isSuccess: Boolean) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering the launcher and dropping every queued main-thread callback keeps neither
        // from running against this destroyed screen.
        launcher.unregister()
        mainHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
