/*
 * A base class over BaseActivity that starts another activity for a result and reduces the reply
 * to a code and a success flag for onResult, which subclasses override. The launcher is registered
 * in a field initializer, so registration happens at construction, before the activity starts.
 */
package app.member

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import app.base.ui.BaseActivity

open class PayResultActivity : BaseActivity() {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // The member page answers with result_param_key and result_param_code (800001 when absent);
        // success needs RESULT_OK and the flag together.
        val success = result.data?.getBooleanExtra("result_param_key", false) ?: false
        val code = result.data?.getIntExtra("result_param_code", 800001) ?: 800001
        onResult(code, result.resultCode == Activity.RESULT_OK && success)
    }

    open fun onResult(code: Int, isSuccess: Boolean) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the launcher, then drops any callbacks or messages still queued on the
        // main-thread handler.
        launcher.unregister()
        mainHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
