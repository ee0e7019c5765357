package dialog

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Keeps the back key from closing the loading dialog while its work runs; other keys pass.
 */
class CancelKeyListener(private val dialog: LoadingDialog) : DialogInterface.OnKeyListener {
    override fun onKey(d: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
