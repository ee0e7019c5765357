/*
 * Shows a list of province names and highlights the one that the selectedProvince supplier
 * returns. Rows are diffed as plain strings. Each bound row gets a ProvinceClickListener that
 * passes the clicked name to onProvinceSelected, and the highlight is recomputed only when a row
 * is rebound.
 */
package app.picker

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.Supplier
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ViewUtils2
import app.common.util.getColor
import com.tjdgyh.camera.pangu.R
import databinding.AdapterProvinceBinding

// 省份适配器
class ProvinceAdapter(private val selectedProvince: Supplier<String>) :
    ListAdapter<String, RecyclerView.ViewHolder>(ProvinceDiffCallback()) {

    /**
     * Set by the owner and invoked by ProvinceClickListener with the row's name; while it is null,
     * clicks do nothing.
     */
    var onProvinceSelected: ((String) -> Unit)? = null

    // Public so that the click listener can read the clicked province
    public override fun getItem(position: Int): String = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AdapterProvinceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProvinceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ProvinceViewHolder
        val province = getItem(position)

        viewHolder.binding.tvProvince.text = province

        // 设置选中状态
        if (selectedProvince.get() == province) {
            ViewUtils2.setVisible(viewHolder.binding.viewLine, true)
            viewHolder.binding.background.setBackgroundColor(getColor(R.color.color_F8F8F8))
        } else {
            ViewUtils2.setVisible(viewHolder.binding.viewLine, false)
            viewHolder.binding.background.setBackgroundColor(Color.TRANSPARENT)
        }

        // 设置点击事件
        viewHolder.binding.root.setOnClickListener(ProvinceClickListener(viewHolder.binding.root, this, position))
    }

    class ProvinceViewHolder(val binding: AdapterProvinceBinding) : RecyclerView.ViewHolder(binding.root)

    class ProvinceDiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * Equal strings count as the same row, so DiffUtil cannot tell duplicate names in the list
         * apart.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }

}
