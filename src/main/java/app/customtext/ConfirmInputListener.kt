/*
 * Sends the trimmed etInput text to the WatermarkInputDialog's onTextChanged callback, if one is
 * set, then dismisses the dialog. Clicks within 300 ms of the previous one on a non-Checkable view
 * are ignored.
 */
package app.customtext

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.util.lastClickTime
import app.watermark.helper.WatermarkUtils.Companion.getTextOrEmpty

class ConfirmInputListener(private val view: ImageView, private val dialog: WatermarkInputDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        val last = view.lastClickTime
        if (now - last > 300 || view is Checkable) {
            view.lastClickTime = now
            dialog.onTextChanged?.invoke(getTextOrEmpty(dialog.binding.etInput).trim())
            dialog.dismiss()
        }
    }
}
