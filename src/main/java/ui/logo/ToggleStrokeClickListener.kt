package ui.logo

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.common.util.lastClickTime
import app.logo.state.LogoState
import kotlinx.coroutines.flow.update

/**
 * Holds no dialog reference. The toggle only writes state, and the UI follows through the edit
 * dialog's flow.
 */
class ToggleStrokeClickListener(private val view: AppCompatTextView) : View.OnClickListener {
    override fun onClick(view: View) {
        val time = System.currentTimeMillis()
        // Ignore taps within 300 ms of the previous one; checkable views are never throttled
        if (time - this.view.lastClickTime <= 300 && this.view !is Checkable) return
        this.view.lastClickTime = time
        // MutableStateFlow.update retries its compare-and-set, so two quick toggles both apply
        // instead of one overwriting the other.
        LogoState.logoInfo.update { it.copy(showStroke = !it.showStroke) }
    }
}
