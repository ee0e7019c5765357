/*
 * RecyclerView adapter that holds a replaceable list and binds each row into an
 * ItemMemberVipBinding showing the member name and selection state. Despite the type parameters,
 * holders always inflate ItemMemberVipBinding and rows cast items to MemberDetailBean, so T must
 * be MemberDetailBean and VB ItemMemberVipBinding. setList replaces the rows. select marks one row
 * and reports its item through itemCallback. Each change redraws all rows with
 * notifyDataSetChanged.
 */
package app.base.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.gson.reflect.TypeToken
import databinding.ItemMemberVipBinding
import util.log.Logger
import app.member.MemberDetailBean
import app.member.MemberDetailExtraInfo
import app.common.util.DEBUG
import app.common.util.GsonProvider
import app.common.util.gone
import watermark.widget.base.BaseWatermarkView

abstract class BindingListAdapter<VB: ViewBinding, T: Any> : RecyclerView.Adapter<BindingListAdapter.ViewBindingHolder<VB>>() {

    private val items by lazy { mutableListOf<T>() }

    /**
     * Taken from the RecyclerView on attach and used by onCreateViewHolder to obtain a
     * LayoutInflater.
     */
    var mContext: Context? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mContext = recyclerView.context
    }

    override fun getItemCount(): Int = items.size

    var watermarkView: BaseWatermarkView<*>? = null

    /**
     * Called with the item of a tapped row.
     */
    var itemCallback: ((T) -> Unit)? = null

    /**
     * Shows [list] in place of the current rows.
     */
    fun setList(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Selects the row at [position] alone and hands its item to itemCallback.
     */
    fun select(position: Int) {
        // Exactly one flag ends up true: with three items, select(1) leaves false, true, false. An
        // out-of-range position clears every flag, then throws at items[position].
        items.forEachIndexed { index, item -> (item as MemberDetailBean).isSelect = index == position }
        notifyDataSetChanged()
        itemCallback?.invoke(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<VB> {
        val layoutInflater = LayoutInflater.from(mContext)
        val itemMemberVipBinding = ItemMemberVipBinding.inflate(layoutInflater, parent, false)
        return ViewBindingHolder(itemMemberVipBinding)
    }

    override fun onBindViewHolder(holder: ViewBindingHolder<VB>, position: Int, payloads: MutableList<Any>) {
        // Non-empty payloads skip the full rebind, so a partial update leaves the row's views
        // unchanged.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            items[position]
        }
    }

    override fun onBindViewHolder(holder: ViewBindingHolder<VB>, position: Int) {
        if (position < items.size) {
            val item = items[position]
            val itemView = holder.binding.root
            // Both listeners capture the bind-time position, which stays accurate only because
            // each change rebinds every row through notifyDataSetChanged.
            itemView.setOnClickListener(RowSelectClickListener(this, position))
            itemView.setOnLongClickListener(FocusTouchListener(this, position))
            val itemMemberVipBinding = holder.binding as ItemMemberVipBinding
            val memberItem = item as MemberDetailBean
            itemMemberVipBinding.layout.isSelected = memberItem.isSelect
            // Set on every bind so a recycled row does not show the previous item's text.
            itemMemberVipBinding.skuName.text = memberItem.name
            try {
                // A null external is parsed as an empty string; parse failures are logged only in
                // debug builds and do not stop the bind.
                val extar = memberItem.external ?: ""
                val extra = GsonProvider.gson.fromJson<MemberDetailExtraInfo>(
                    extar,
                    object : TypeToken<MemberDetailExtraInfo>() {}.type
                )
            } catch (e: Exception) {
                val simpleName = MemberDetailBean::class.java.simpleName
                if (DEBUG) {
                    Logger.tag(simpleName)
                    Logger.e(e, "[${Thread.currentThread().name}] MemberDetailBean")
                }
            }
            itemMemberVipBinding.hotLabel.gone()
        }
    }

    class ViewBindingHolder<VB : ViewBinding>(itemBinding: ItemMemberVipBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        var binding: VB = itemBinding as VB
    }

}
