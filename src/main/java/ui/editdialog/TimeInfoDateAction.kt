/*
 * Sends a picked Date to the DateTimeCallback, with the time type read from the WatermarkTimeInfo
 * at call time rather than at construction.
 */
package ui.editdialog

import com.syderia.common.util.TimeType
import com.syderia.ui.edit.model.WatermarkTimeInfo
import java.util.Date

class TimeInfoDateAction(
    callback: DateTimeCallback,
    private val info: WatermarkTimeInfo
) : (Date) -> Unit {
    private val callback: (Date, TimeType) -> Unit = callback

    override fun invoke(date: Date) {
        callback(date,info.timeType)
    }
}
