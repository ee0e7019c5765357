/*
 * Copies the trimmed search text into the UI state's keyword, and starts locating again whenever
 * the box is emptied.
 */
package app.location

import android.text.Editable
import android.text.TextWatcher
import com.syderia.location.ui.location.LocationActivity
import kotlinx.coroutines.flow.update

class SearchTextWatcher(private val activity: LocationActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val toQuery = s?.toString()?.trim() ?: ""
        activity.viewModel.uiState.update { model ->
            model.copy(searchKeyword = toQuery)
        }
        // This check uses the untrimmed text, so a box holding only spaces stores an empty keyword
        // without restarting location.
        if (s.isNullOrEmpty()) {
            activity.viewModel.startLocation()
        }
    }
}
