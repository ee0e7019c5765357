/*
 * Shows the delete icon of a GeneralEditView while its text is non-empty and hides it when empty,
 * checking on every text change.
 */
package app.widget.binding

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.syderia.common.widget.GeneralEditView

class EditVisibilityWatcher(private val editView: GeneralEditView) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        editView.binding.let {
            // A null s becomes the string "null" through toString, so the icon is shown in that
            // case.
            it.ivDelete.visibility = if (s.toString().isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
