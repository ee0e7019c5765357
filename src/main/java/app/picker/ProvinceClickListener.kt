/*
 * Debounces taps on a province row, then reports the name at the bound position through the
 * adapter's onProvinceSelected.
 */
package app.picker

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.ViewUtils2

class ProvinceClickListener(
    private val view: ConstraintLayout,
    private val adapter: ProvinceAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val before = ViewUtils2.lastClickTime(view)
        // Taps at 1000 and 1200 ms differ by 200, so the second is dropped and the stored time
        // stays 1000; a tap at 1400 passes.
        if (currentTime - before > 300 || view is Checkable) {
            ViewUtils2.setLastClickTime(view, currentTime)
            adapter.onProvinceSelected?.invoke(adapter.getItem(position))
        }
    }
}
