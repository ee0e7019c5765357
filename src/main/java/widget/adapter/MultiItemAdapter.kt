/*
 * A single-type adapter base that registers one delegate, which reports the constructor's view
 * type and forwards every bind to onBindItem for subclasses to implement.
 */
package widget.adapter

open abstract class MultiItemAdapter<T>(data: List<T>, type: Int) : BaseListAdapter<T>(data) {

    var viewType: Int = 0

    init {
        this.viewType = type
        // The key is the current delegate count, so this delegate is appended after any delegates
        // the base adapter already holds.
        delegateManager.delegates.put(delegateManager.delegates.size(), object: ItemDelegate<T> {
            public override fun getViewType(): Int {
                return this@MultiItemAdapter.viewType
            }

            public override fun bind(holder: ItemViewHolder, item: T, position: Int) {
                onBindItem(holder, item, position)
            }

            // Payloads are ignored, so partial updates get a full rebind.
            public override fun bindWithPayloads(holder: ItemViewHolder, item: T, position: Int, payloads: List<Any>) {
                onBindItem(holder, item, position)
            }

            public override fun onRecycled() {
            }
        })
    }
    abstract open fun onBindItem(viewHolder: ItemViewHolder, item: T, position: Int)
}
