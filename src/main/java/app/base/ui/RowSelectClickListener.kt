package app.base.ui

import android.view.View

/**
 * A tap on a SKU row selects it.
 */
class RowSelectClickListener(private val adapter: BindingListAdapter<*, *>, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) = adapter.select(position)
}
