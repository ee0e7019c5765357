/*
 * Lists address results with a distance, a selected check mark and a favorite toggle. Rows are
 * diffed by whole-item equality, so an item whose contents change is treated as removed and
 * inserted again. Taps go through AddressItemClickListener and AddressCollectClickListener, which
 * pass the item at the row's current position to onItemClick or onCollectClick.
 */
package app.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.Supplier
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import address.AddressChangeViewModel
import address.model.AddressItem2
import app.common.util.ViewUtils2
import app.common.util.getFormattedString
import app.picker.databinding.AddressItemBinding
import com.tjdgyh.camera.pangu.R

class AddressAdapter(
    private val selectedSupplier: Supplier<String>,
    private val mViewModel: AddressChangeViewModel
) :
    ListAdapter<AddressItem2, AddressAdapter.AddressViewHolder>(AddressDiffCallback()) {

    /**
     * The owner sets these callbacks; while one is null, the matching tap does nothing.
     */
    var onItemClick: ((AddressItem2) -> Unit)? = null
    var onCollectClick: ((AddressItem2) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder =
        AddressViewHolder(AddressItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.adapter_map_address, parent, false)))

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        holder.binding.apply {
            val address = getItem(position)
            tvAddress.text = address.title
            tvAddressDesc.text = address.subtitle

            tvDistance.text = getFormattedString(R.string.str_distance, address.distance)
            // The distance text and its divider show only for a positive distance, so a distance
            // of 0 hides both.
            ViewUtils2.setVisible(tvDistance, address.distance > 0)
            ViewUtils2.setVisible(viewLine, address.distance > 0)

            // An empty key never counts as selected, even when the supplier also returns an empty
            // string, and it hides the favorite icon.
            ViewUtils2.setVisible(ivChecked, address.key.isNotEmpty() && address.key == selectedSupplier.get())
            ViewUtils2.setVisible(ivCollection, address.key.isNotEmpty())
            // Favorite state is looked up by key at bind time, so the icon changes only when the
            // row is bound again.
            if(AddressChangeViewModel.findFavoriteId(address.key).isNotEmpty()){
                ivCollection.setImageResource(R.drawable.ic_collection_selected)
            }else{
                ivCollection.setImageResource(R.drawable.ic_collection_default)
            }
            // Both listeners read the row's position when clicked and look the item up in
            // currentList.
            ivCollection.setOnClickListener(AddressCollectClickListener(ivCollection, this@AddressAdapter, holder))
            root.setOnClickListener(AddressItemClickListener(root, this@AddressAdapter, holder))
        }
    }

    class AddressViewHolder(val binding: AddressItemBinding) : RecyclerView.ViewHolder(binding.root)

    class AddressDiffCallback : DiffUtil.ItemCallback<AddressItem2>() {
        override fun areItemsTheSame(oldItem: AddressItem2, newItem: AddressItem2) = oldItem == newItem
        override fun areContentsTheSame(oldItem: AddressItem2, newItem: AddressItem2) = oldItem == newItem
    }


}
