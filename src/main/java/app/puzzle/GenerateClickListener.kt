/*
 * Throttled click handler that starts IncreaseTotalCountCoroutine on the fragment view model's
 * viewModelScope.
 */
package app.puzzle

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime
import kotlinx.coroutines.launch
import puzzle.viewmodel.IncreaseTotalCountCoroutine

class GenerateClickListener(private val view: ImageView, private val fragment: PuzzleEditFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Skip clicks that follow the previous one within 300 ms
        if (currentTimeMillis - getLastClickTime(view) > 300 || view is Checkable) {
            setLastClickTime(view, currentTimeMillis)
            val vm = fragment.viewModel
            // Launching in viewModelScope ties the work to the view model, so it is cancelled when
            // the view model is cleared rather than when the fragment's view goes away.
            vm.viewModelScope.launch(
                block = IncreaseTotalCountCoroutine(vm)
            )
        }
    }
}
