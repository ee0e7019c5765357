/*
 * Contract for one kind of list item: its view type, binding with or without payloads, and a
 * recycle hook.
 */
package widget.adapter

interface ItemDelegate<T> {
    public abstract fun getViewType(): Int

    public abstract fun bind(holder: ItemViewHolder, item: T, position: Int): Unit

    public abstract fun bindWithPayloads(holder: ItemViewHolder, item: T, position: Int, payloads: kotlin.collections.List<Any>): Unit

    public abstract fun onRecycled(): Unit
}
