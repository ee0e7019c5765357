/*
 * Hands the trimmed title and value text to the CustomTextDialog's onConfirm callback, then
 * dismisses the dialog. The same 300 ms repeat-tap guard applies.
 */
package app.customtext

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.util.lastClickTime
import app.watermark.helper.WatermarkUtils.Companion.getTextOrEmpty

class ConfirmClickListener(private val view: TextView, private val dialog: CustomTextDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        val last = view.lastClickTime
        if (now - last > 300 || view is Checkable) {
            view.lastClickTime = now
            // onConfirm is optional; when it is null, nothing is reported but the dialog still
            // closes.
            dialog.onConfirm?.invoke(
                getTextOrEmpty(dialog.binding.titleEdit).trim(),
                getTextOrEmpty(dialog.binding.valueEdit).trim()
            )

            dialog.dismiss()
        }
    }
}
