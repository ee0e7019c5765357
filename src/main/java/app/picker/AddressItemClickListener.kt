/*
 * Passes a tap on a whole address row to the adapter's onItemClick. Taps within 300 ms of the last
 * one recorded for that row view are dropped.
 */
package app.picker

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ViewUtils2

class AddressItemClickListener(view: ConstraintLayout, private val adapter: AddressAdapter, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {

    private val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        //300ms内的重复点击不处理，Checkable控件除外
        if (currentTime - ViewUtils2.getLastClickTime(view) > 300L || view is Checkable) {
            ViewUtils2.setLastClickTime(view, currentTime)

            // The item is looked up by the row's position when clicked.
            val position = holder.bindingAdapterPosition
            // The row may already be gone from the adapter when the tap arrives; with NO_POSITION
            // there is no item to pass on.
            if (position == RecyclerView.NO_POSITION) return
            adapter.onItemClick?.invoke(adapter.currentList[position])
        }
    }
}
