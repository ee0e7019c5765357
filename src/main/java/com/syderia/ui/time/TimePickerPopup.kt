/*
 * Each show builds a fresh view and wiring and keeps the dialog in a field, which dismiss closes
 * and clears. Confirm merges the two wheels into one Date with seconds set to zero. Cancel reports
 * through the same callback object that confirm uses.
 */
package com.syderia.ui.time

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.TimePicker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tjdgyh.camera.pangu.R
import picker.DatePickerCallback
import popup.PopupStyle
import java.util.Calendar

/**
 * The date and time wheels the edit sheet opens for the time item, [height] px tall (the sheet's
 * height); confirm reports the picked moment to [listener].
 */
class TimePickerPopup(private val context: Context?, private val height: Int) {

    var listener: DatePickerCallback? = null
    /**
     * Resolves to listener on every read, so cancel and confirm report to one callback.
     */
    val cancelListener: DatePickerCallback? get() = listener
    var popupStyle = PopupStyle()
    private var dialog: Dialog? = null

    fun show() {
        // With no context, show returns without building anything.
        val context = context ?: return
        val view = LayoutInflater.from(context).inflate(R.layout.popup_time_picker, null)
        val radius = popupStyle.cornerRadius
        view.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            // Only the top-left and top-right x/y pairs are rounded. A cornerRadius of 24 gives
            // radius 24 at both top corners and square bottom corners.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
        view.minimumHeight = height
        val datePicker = view.findViewById<DatePicker>(R.id.date_picker)
        val timePicker = view.findViewById<TimePicker>(R.id.time_picker)
        timePicker.setIs24HourView(true)
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            cancelListener?.onCancel()
            dismiss()
        }
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // The Calendar starts at the current time and set replaces year through second,
            // leaving milliseconds as they were. DatePicker months are zero-based like Calendar's.
            val date = Calendar.getInstance().apply {
                set(datePicker.year, datePicker.month, datePicker.dayOfMonth, timePicker.hour, timePicker.minute, 0)
            }.time
            // it is the tapped confirm view.
            listener?.onDateSelected(date, it)
            dismiss()
        }
        // Overwritten on each show, so dismiss closes only the most recent dialog.
        dialog = BottomSheetDialog(context).apply {
            setContentView(view)
            show()
        }
    }

    fun dismiss() {
        // Does nothing when no dialog is stored; clearing the field leaves a later show to start
        // afresh.
        dialog?.dismiss()
        dialog = null
    }
}
