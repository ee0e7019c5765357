package app.base.ui

import android.view.View

/**
 * A long press on a SKU row selects it like a tap.
 */
class FocusTouchListener(private val adapter: BindingListAdapter<*, *>, private val position: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        adapter.select(position)
        return true
    }
}
