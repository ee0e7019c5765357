/*
 * Reports the trimmed length of the edited text to the dialog's updateCounter after each change.
 * For example, "  ab " reports 2. A null Editable is skipped.
 */
package app.customtext

import android.text.Editable
import android.text.TextWatcher

class InputLengthWatcher(private val dialog: WatermarkInputDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            val length = it.trim().length
            dialog.updateCounter(length)
        }
    }

}
