/*
 * On a throttled tap, opens LogoPositionChangeDialog through the edit dialog's child fragment
 * manager, passing the edit sheet's current root height under "height".
 */
package ui.logo

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.common.util.lastClickTime

class OpenPositionDialogClickListener(private val view: AppCompatTextView, private val dialog: LogoEditDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        val time = System.currentTimeMillis()
        // Ignore taps within 300 ms of the previous one; checkable views are never throttled
        if (time - this.view.lastClickTime <= 300 && this.view !is Checkable) return
        this.view.lastClickTime = time
        val id = LogoPositionChangeDialog.ID
        LogoPositionChangeDialog().apply {
            this.arguments = Bundle().apply {
                // The root height is measured when the tap happens, so the new sheet can match the
                // edit sheet's on-screen size.
                putInt("height", this@OpenPositionDialogClickListener.dialog.binding.root.height)
            }
        }.showWithTimestamp(dialog.childFragmentManager)
    }
}
