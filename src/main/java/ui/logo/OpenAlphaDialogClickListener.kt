/*
 * Handles a throttled tap that opens LogoAlphaChangeDialog as a child of the edit dialog, passing
 * the edit sheet's root height as the "height" argument.
 */
package ui.logo

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.common.util.lastClickTime

class OpenAlphaDialogClickListener(private val view: AppCompatTextView, private val dialog: LogoEditDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        val time = System.currentTimeMillis()
        // Ignore taps within 300 ms of the previous one; checkable views are never throttled
        if (time - this.view.lastClickTime <= 300 && this.view !is Checkable) return
        this.view.lastClickTime = time
        val id = LogoAlphaChangeDialog.heightIndex
        // Using childFragmentManager ties the opened dialog to the edit dialog's fragment
        // lifecycle.
        LogoAlphaChangeDialog().apply {
            this.arguments = Bundle().apply {
                // The height is read at tap time from the laid-out root view.
                putInt("height", this@OpenAlphaDialogClickListener.dialog.binding.root.height)
            }
        }.showWithTimestamp(dialog.childFragmentManager)
    }
}
