/*
 * Binds a fixed TimeType to a date callback, so a picker that only yields a Date can call it.
 */
package ui.editdialog

import com.syderia.common.util.TimeType
import java.util.Date

class DateSelectionCallback(
    private val callback: (Date, TimeType) -> Unit,
    private val type: TimeType
) : (Date) -> Unit {

    override fun invoke(date: Date) {
        callback(date,type)
    }
}
