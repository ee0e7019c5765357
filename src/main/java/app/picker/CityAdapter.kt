/*
 * Lists cities to pick from and marks the one whose display name equals the supplier's value with
 * a check mark and green text. The display name is the title when code and name are equal, and
 * otherwise the name. The same string is used for matching. Taps go through CityItemClickListener
 * to onCityClick.
 */
package app.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.Supplier
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import address.model.AddressItem
import app.common.util.ViewUtils2
import app.common.util.getColor
import app.picker.databinding.CityItemBinding
import com.tjdgyh.camera.pangu.R

class CityAdapter(private val selectedSupplier: Supplier<String>) : ListAdapter<AddressItem, CityAdapter.CityViewHolder>(CityDiffCallback()) {

    var onCityClick: ((AddressItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder = CityViewHolder(CityItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.adapter_city, parent, false)))

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        holder.binding.apply {
            val address = getItem(position)

            // For example, code "A1" with name "A1" shows the title, while code "A1" with name
            // "North" shows "North".
            val addressName = if (address.code == address.name) address.title else address.name
            tvCity.text = addressName

            // The selection is read when each row is bound, so rows already on screen keep their
            // look until they are bound again.
            ViewUtils2.setVisible(ivChecked, selectedSupplier.get() == addressName)
            if (selectedSupplier.get() == addressName) {
                tvCity.setTextColor(getColor(R.color.color_00B194))
            } else {
                tvCity.setTextColor(getColor(R.color.color_333333))
            }

            root.setOnClickListener(CityItemClickListener(root, this@CityAdapter, holder))
        }
    }

    class CityViewHolder(val binding: CityItemBinding) : RecyclerView.ViewHolder(binding.root)

    class CityDiffCallback : DiffUtil.ItemCallback<AddressItem>() {
        override fun areItemsTheSame(oldItem: AddressItem, newItem: AddressItem): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: AddressItem, newItem: AddressItem): Boolean = oldItem == newItem
    }
}
