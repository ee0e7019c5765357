/*
 * A ViewHolder that memoises findViewById results per id in a SparseArray, so repeated lookups on
 * a recycled row skip the search of the view tree.
 */
package widget.adapter

import android.util.SparseArray
import android.view.View

class ItemViewHolder (val rootView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(rootView) {

    val viewCache = SparseArray<View?>()

    fun <T : View> findView(viewId: Int): T {
        val itemView: View?
        val tempView = viewCache[viewId]
        // A stored null looks the same as a miss, so an id that is absent from the layout is
        // searched again on every call.
        if (tempView == null) {
            itemView =  this.itemView.findViewById(viewId)
            viewCache.put(viewId, itemView)
        } else {
            itemView = tempView
        }
        return itemView as T
    }

    fun <T : View> findViewOrNull(viewId: Int): T?{
        val itemView: View?
        val tempView = viewCache[viewId]
        if (tempView == null) {
            itemView =  this.itemView.findViewById(viewId)
            viewCache.put(viewId, itemView)
        } else {
            itemView = tempView
        }
        // This is a safe cast: a missing view, or one of another type, gives null instead of an
        // exception.
        return itemView as? T
    }
    companion object {
        @JvmField
        val NO_FLAGS: Int = 0
    }
}
