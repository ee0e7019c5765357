package app.picker

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.ViewUtils2

class AddressItemClickListener(view: ConstraintLayout, private val adapter: AddressAdapter, private val position: Int) : View.OnClickListener {

    private val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        //300ms内的重复点击不处理，Checkable控件除外
        if (currentTime - ViewUtils2.getLastClickTime(view) > 300L || view is Checkable) {
            ViewUtils2.setLastClickTime(view, currentTime)

            // The item is looked up by the position captured when the row was bound.
            adapter.onItemClick?.invoke(adapter.currentList[position])
        }
    }
}
