/*
 * Passes a picked date and time type to the dialog's onDateSelectedListener, and does nothing if
 * that listener is null.
 */
package ui.editdialog

import com.syderia.common.util.TimeType
import java.util.Date

class DateTimeCallback(
    private val dialog: WatermarkEditDialog
) : (Date,TimeType) -> Unit {

    override fun invoke(date: Date, timeType: TimeType) {
        dialog.onDateSelectedListener?.invoke(date,timeType)
    }
}
