/*
 * A span-size lookup that hands each position, together with the stored layout manager and another
 * lookup, to a caller-supplied function.
 */
package widget.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpanLookupAdapter(
    public val sizeFunction: (GridLayoutManager?, GridLayoutManager.SpanSizeLookup?, Int) -> Int,
    public val layoutManager: RecyclerView.LayoutManager?,
    public val spanSizeLookup: GridLayoutManager.SpanSizeLookup?
) : GridLayoutManager.SpanSizeLookup() {
    public override fun getSpanSize(position: Int): Int {
        // layoutManager must be a GridLayoutManager or null, because any other type makes this
        // cast throw.
        return sizeFunction.invoke(layoutManager as GridLayoutManager?, spanSizeLookup, position)
    }
}
