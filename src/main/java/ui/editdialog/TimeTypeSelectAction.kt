/*
 * After a time type is picked, shows the dialog's time picker for this index. The date the picker
 * returns reaches the DateTimeCallback tagged with that type.
 */
package ui.editdialog

import com.syderia.common.util.TimeType
import java.util.Date

class TimeTypeSelectAction(
    private val dialog: WatermarkEditDialog,
    private val index: Int,
    callback: DateTimeCallback
) : (TimeType) -> Unit {
    private val callback: (Date, TimeType) -> Unit = callback

    override fun invoke(timeType: TimeType) {
        // 日期选择完成回调
        val dateCallback = DateSelectionCallback(callback, timeType)


        dialog.showTimePicker(index, dateCallback)
    }
}
