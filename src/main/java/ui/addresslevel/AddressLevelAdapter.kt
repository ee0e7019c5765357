/*
 * Shows address-level rows with a title and a selection icon, and reports row taps to
 * clickListener. The diff callback treats rows with equal titles as the same row and compares only
 * isSelected. It always returns the select payload, so a selection change rebinds just the icon
 * rather than the whole row.
 */
package ui.addresslevel

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ViewUtils2
import databinding.ItemAddressLevelBinding
import com.syderia.location.ui.level.model.AddressLevelItemInfo

class AddressLevelAdapter :
  ListAdapter<AddressLevelItemInfo, AddressLevelAdapter.AddressLevelViewHolder>(
    AddressLevelDiffCallback()
  ) {

  /**
   * Set by the owner. While it is null, taps that pass the debounce still update the last click
   * time but do nothing else.
   */
  var clickListener: ((AddressLevelItemInfo) -> Unit)? = null

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): AddressLevelViewHolder {
    return AddressLevelViewHolder(
      binding = ItemAddressLevelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
  }

  override fun onBindViewHolder(holder: AddressLevelViewHolder, position: Int) {
    val item = getItem(position)
    holder.binding.tvTitle.text = item.title
    ViewUtils2.setVisible(holder.binding.ivSelect, item.isSelected)

    val root = holder.binding.root
    // Tap debounce: if the last tap was at 1000 ms, a tap at 1250 is dropped and a tap at 1301
    // fires. Checkable roots skip this check.
    root.setOnClickListener {
      // 300ms 内的重复点击被忽略（Checkable 视图除外）
      val currentTimeMillis = System.currentTimeMillis()
      if (currentTimeMillis - ViewUtils2.getLastClickTime(root) > 300L || root is Checkable) {
        ViewUtils2.setLastClickTime(root, currentTimeMillis)
        clickListener?.invoke(item)
      }
    }
  }

  override fun onBindViewHolder(
    holder: AddressLevelViewHolder,
    position: Int,
    payloads: MutableList<Any>
  ) {
    // Any non-empty payload list takes the partial path. Only a first payload of payload_select
    // updates the icon; other payloads leave the row unchanged.
    if (payloads.isNotEmpty()) {
      if (payloads[0] == "payload_select") {
        ViewUtils2.setVisible(holder.binding.ivSelect, getItem(position).isSelected)
      }
    } else {
      onBindViewHolder(holder, position)
    }
  }

  class AddressLevelDiffCallback : DiffUtil.ItemCallback<AddressLevelItemInfo>() {

    override fun areItemsTheSame(
      oldItem: AddressLevelItemInfo,
      newItem: AddressLevelItemInfo
    ): Boolean {
      // The title serves as row identity, so two rows with the same title are matched as one row.
      return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(
      oldItem: AddressLevelItemInfo,
      newItem: AddressLevelItemInfo
    ): Boolean {
      return oldItem.isSelected == newItem.isSelected
    }

    override fun getChangePayload(
      oldItem: AddressLevelItemInfo,
      newItem: AddressLevelItemInfo
    ): Any? {
      return "payload_select"
    }

  }

  class AddressLevelViewHolder(
    val binding: ItemAddressLevelBinding
  ) : RecyclerView.ViewHolder(binding.root)

}
