/*
 * Holds item delegates keyed by integer in a SparseArray.
 */
package widget.adapter

import android.util.SparseArray

class DelegateManager<T> {
    var delegates: SparseArray<ItemDelegate<T>> = SparseArray<ItemDelegate<T>>()
}
