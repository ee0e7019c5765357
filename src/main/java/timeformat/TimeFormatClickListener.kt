/*
 * Confirms the dialog. It passes the currently selected TimeType to onTypeSelected and then
 * dismisses, using the same 300 ms repeat-tap guard as CloseClickListener.
 */
package timeformat

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.syderia.common.util.TimeType
import app.common.util.ViewUtils2

class TimeFormatClickListener(
  private val view: TextView,
  private val dialog: TimeFormatDialog,
) : View.OnClickListener {
  override fun onClick(v: View) {
    val currentClickTime = System.currentTimeMillis()
    val lastClickTime: Long = ViewUtils2.getLastClickTime(view)
    if (currentClickTime - lastClickTime > 300 || view is Checkable) {
      ViewUtils2.setLastClickTime(view, currentClickTime)
      with(view) {
        with(dialog) {
          // If no item is selected, TIME0 is reported. A null onTypeSelected skips the callback,
          // and the dialog still dismisses.
          onTypeSelected?.invoke(timeFormatViewModel.uiState.value.dataList.firstOrNull { it.selected }?.timeType ?: TimeType.TIME0)
        }
        dialog.dismiss()
      }
    }
  }
}
