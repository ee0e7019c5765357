/*
 * Binds WatermarkInfo rows into an icon, title and info layout whose text size and weight are
 * fixed per adapter instance. Each full bind sets the info text and shows the icon only for a
 * positive resource id. It then applies the bold or normal typeface to both texts, shows the title
 * when non-empty, and sets both texts to the pixel size. A PAYLOAD_TEXT partial bind updates the
 * info text alone, leaving the icon, title and styling as they were.
 */
package app.watermark

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.MapBinding
import app.common.state.CoreUtils
import app.common.util.hide
import app.common.util.show
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import watermark.widget.base.WatermarkDiffCallback

class WatermarkInfoAdapter(
    private val textSize: Int,
    private val bold: Boolean,
) : ListAdapter<WatermarkInfo, WatermarkInfoAdapter.WatermarkInfoViewHolder>(
    WatermarkDiffCallback()
) {

    /**
     * Default form using the sp_12 dimension converted to pixels, with normal weight.
     */
    constructor() : this(
        CoreUtils.dimenPx(R.dimen.sp_12),
        false
    )


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WatermarkInfoViewHolder {
        val binding = MapBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WatermarkInfoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WatermarkInfoViewHolder, position: Int) {
        val item = getItem(position)
        holder.mBinding.tvInfo.text = item.content
        // A positive id shows the icon; zero or a negative id hides it, so a recycled row does not
        // keep an earlier icon.
        if (item.iconResId > 0) {
            holder.mBinding.ivInfo.show()
            holder.mBinding.ivInfo.setImageResource(item.iconResId)
        }  else {
            holder.mBinding.ivInfo.hide()
        }
        if (bold) {
            holder.mBinding.tvTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            holder.mBinding.tvInfo.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        } else {
            holder.mBinding.tvTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            holder.mBinding.tvInfo.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
        if (!item.title.isNullOrEmpty()) {
            holder.mBinding.tvTitle.show()

            holder.mBinding.tvTitle.text = item.title
        } else {
            holder.mBinding.tvTitle.hide()
        }
        // textSize is already in pixels, so COMPLEX_UNIT_PX applies it as-is without further
        // scaling.
        holder.mBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        holder.mBinding.tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }

    override fun onCurrentListChanged(
        previousList: MutableList<WatermarkInfo>,
        currentList: MutableList<WatermarkInfo>
    ) {
        super.onCurrentListChanged(previousList, currentList)
    }

    class WatermarkInfoViewHolder(val mBinding: MapBinding) : RecyclerView.ViewHolder(mBinding.root)

    override fun onBindViewHolder(
        holder: WatermarkInfoViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        /**
         * Only the first payload is examined, and unknown payloads do nothing; an empty payload
         * list runs the full bind.
         */
        if (payloads.isNotEmpty()) {
            when (payloads.first()) {
                "PAYLOAD_TEXT" -> {
                    val item = getItem(position)
                    holder.mBinding.tvInfo.text = item.content
                }

                else -> {

                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }
}
