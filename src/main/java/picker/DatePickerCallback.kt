package picker

import android.view.View
import java.util.Date

/** What the time picker reports: cancel, a picked moment (with the confirm view), or a cleared date. */
interface DatePickerCallback {
    fun onCancel()
    fun onDateSelected(date: Date, v: View)
    fun onDateCleared()
}
