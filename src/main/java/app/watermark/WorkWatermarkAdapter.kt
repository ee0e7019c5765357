/*
 * Shows a list of WatermarkInfo rows, each in a two-text binding, with ListAdapter diffing
 * submitted lists through WatermarkDiffCallback.
 */
package app.watermark

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoTextBinding
import app.common.util.hide
import app.common.util.show
import com.syderia.model.WatermarkInfo
import watermark.widget.base.WatermarkDiffCallback

/**
 * Rows of the work report watermark: "title：" then the text, in the watermark's white.
 */
class WorkWatermarkAdapter : ListAdapter<WatermarkInfo, WorkWatermarkAdapter.WorkViewHolder>(WatermarkDiffCallback()) {

    class WorkViewHolder(val mBinding: TwoTextBinding) : RecyclerView.ViewHolder(mBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkViewHolder =
        WorkViewHolder(TwoTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: WorkViewHolder, position: Int) {
        val item = getItem(position)
        holder.mBinding.valueText.text = item.content
        /**
         * Rows are recycled, so both branches set visibility: a null or empty title hides the
         * title view, otherwise it is shown again and gets the title plus a full-width colon, e.g.
         * "Site" becomes "Site：".
         */
        if (item.title.isNullOrEmpty()) {
            holder.mBinding.titleText.hide()
        } else {
            holder.mBinding.titleText.show()
            holder.mBinding.titleText.text = "${item.title}："
        }
    }
}
