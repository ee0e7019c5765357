package app.picker

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.util.ViewUtils2

class AddressCollectClickListener(view: ImageView, private val adapter: AddressAdapter, private val position: Int) : View.OnClickListener {

    private val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        //300ms内的重复点击不处理，Checkable控件除外
        if (currentTime - ViewUtils2.getLastClickTime(view) > 300L || view is Checkable) {
            ViewUtils2.setLastClickTime(view, currentTime)

            // The item is looked up by the position captured when the row was bound.
            adapter.onCollectClick?.invoke(adapter.currentList[position]) //点击收藏
        }
    }
}
