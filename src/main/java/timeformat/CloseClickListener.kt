/*
 * Closes TimeFormatDialog when the close icon is tapped, ignoring repeat taps that come within 300
 * ms of the last accepted one.
 */
package timeformat

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import app.common.util.ViewUtils2

class CloseClickListener(
  private val view: AppCompatImageView,
  private val dialog: TimeFormatDialog,
) : View.OnClickListener {
  override fun onClick(v: View) {
    val currentClickTime = System.currentTimeMillis()
    val lastClickTime: Long = ViewUtils2.getLastClickTime(view)
    // Take a last accepted tap at 1000 ms: a tap at 1200 is ignored and a tap at 1350 closes the
    // dialog. Checkable views skip this check.
    if (currentClickTime - lastClickTime > 300 || view is Checkable) {
      ViewUtils2.setLastClickTime(view, currentClickTime)
      with(view) {
        with(dialog) {
          dismiss()
        }
      }
    }
  }
}
