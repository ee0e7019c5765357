package location

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.syderia.location.ui.location.LocationActivity

/**
 * The keyboard's search key searches nearby places for the typed text.
 */
class SearchEditorActionListener(private val activity: LocationActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        activity.viewModel.searchPoi(v.text.toString())
        return true
    }
}
