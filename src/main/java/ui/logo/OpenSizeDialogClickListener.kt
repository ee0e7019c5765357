/*
 * On a throttled tap, opens LogoSizeChangeDialog as a child of the edit dialog, passing the edit
 * sheet's root height under "height".
 */
package ui.logo

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.common.util.lastClickTime

class OpenSizeDialogClickListener(private val view: AppCompatTextView, private val dialog: LogoEditDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        val time = System.currentTimeMillis()
        // Ignore taps within 300 ms of the previous one; checkable views are never throttled
        if (time - this.view.lastClickTime <= 300 && this.view !is Checkable) return
        this.view.lastClickTime = time
        val id = LogoSizeChangeDialog.ID
        LogoSizeChangeDialog().apply {
            this.arguments = Bundle().apply {
                // LogoSizeChangeDialog reads this key lazily and sizes its panel with it. Without
                // the key, the panel would be 0 high.
                putInt("height", this@OpenSizeDialogClickListener.dialog.binding.root.height)
            }
        }.showWithTimestamp(dialog.childFragmentManager)
    }
}
