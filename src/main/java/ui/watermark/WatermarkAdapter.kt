/*
 * Lists watermark items as content rows, plus a separate "add custom" row for itemType 10, and
 * keeps them current through DiffUtil. WatermarkDiffCallback matches rows by itemType and, for a
 * changed row, names one changed field as a string payload. The payload overload of
 * onBindViewHolder then reapplies the text, switch or logo for that row. Full binds build the
 * styled label, the switch state and the optional logo for itemType 8. They also attach debounced
 * click handlers that report the bound item through onItemClickListener and onLogoClickListener.
 */
package ui.watermark

import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.common.state.CoreUtils.dimenPx
import app.common.util.ViewUtils2
import app.common.util.getColor
import app.util.TimeFormatter
import app.watermark.helper.WatermarkUtils
import com.tjdgyh.camera.pangu.R
import com.syderia.ui.edit.model.WatermarkItemInfo
import widget.WatermarkItemView
import java.util.Date
import watermark.style.CacheHolder
import watermark.style.IconStyle

class WatermarkAdapter :
    ListAdapter<WatermarkItemInfo, androidx.recyclerview.widget.RecyclerView.ViewHolder>(
        WatermarkDiffCallback()
    ) {

    /**
     * Called on a click of an editable content row or of the add-custom row; while it is null,
     * nothing happens.
     */
    var onItemClickListener: ((WatermarkItemInfo) -> Unit)? = null
    /**
     * Called when imageB of a content row is clicked, whether or not the item is editable.
     */
    var onLogoClickListener: ((WatermarkItemInfo) -> Unit)? = null

    /**
     * itemType 10 maps to view type 1, which is built as AddCustomViewHolder; any other itemType
     * maps to 0, which is a WatermarkItemView row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).itemType == 10) {
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The base version forwards to the two-argument onBindViewHolder, so a full bind runs on
        // every call. The payload branches below then reapply their parts on top of it.
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val item = getItem(position)
            // Several payloads can arrive together when updates are merged before a rebind. Each
            // is handled in list order, and anything other than the three strings is ignored.
            payloads.forEach { payload ->
                if (payload == "payload_switch") {
                    if (holder is ContentViewHolder) {
                        // The logo is hidden first and shown again only for itemType 8, so a
                        // recycled row does not keep another item's logo.
                        hideLogo(holder)
                        holder.binding.setSwitchType(item.switchType)
                        if (item.itemType == 8) {
                            bindLogo(holder, item)
                        }
                    }
                } else if (payload == "payload_content") {
                    if (holder is ContentViewHolder) {
                        hideLogo(holder)
                        if (item.itemType == 8) {
                            bindLogo(holder, item)
                        }
                        holder.binding.setContent(buildSpannedString {
                            bold { append(item.contentPrefix) }
                            inSpans(
                                ForegroundColorSpan(getColor(R.color.color_333333)),
                                AbsoluteSizeSpan(dimenPx(R.dimen.sp_12))
                            ) {
                                // For itemType 0 the value after the prefix is the time from
                                // parseTimeInfo, formatted by its timeType, not item.content.
                                if (item.itemType == 0) {
                                    val timeInfo = WatermarkUtils.parseTimeInfo(item)
                                    append(TimeFormatter.formatTime(timeInfo.timeType, Date(timeInfo.time)))
                                } else {
                                    append(item.content)
                                }
                            }
                        })
                    }
                } else if (payload == "payload_extra") {
                    if (holder is ContentViewHolder) {
                        hideLogo(holder)

                        // A change of extra rewrites the time text for itemType 0 and reloads the
                        // logo for itemType 8. Rows of other types just end with the logo hidden.
                        if (item.itemType == 0) {
                            holder.binding.setContent(buildSpannedString {
                                bold { append(item.contentPrefix) }
                                inSpans(
                                    ForegroundColorSpan(getColor(R.color.color_333333)),
                                    AbsoluteSizeSpan(dimenPx(R.dimen.sp_12))
                                ) {
                                    val timeInfo = WatermarkUtils.parseTimeInfo(item)
                                    append(
                                        TimeFormatter.formatTime(
                                            timeInfo.timeType,
                                            Date(timeInfo.time)
                                        )
                                    )
                                }
                            })
                        } else {
                            if (item.itemType == 8) {
                                bindLogo(holder, item)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return if (viewType == 0) {
            ContentViewHolder(WatermarkItemView(parent.context))
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_add_custom, parent, false)
            // Verifies that the layout holds all of its required children
            var missingId = R.id.divider
            // missingId is set before each lookup, so if divider is found but ll_add_custom is
            // not, the exception names ll_add_custom.
            if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
                missingId = R.id.ll_add_custom
                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_add_custom) != null) {
                    missingId = R.id.tv_add_custom
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_add_custom) != null) {
                        return AddCustomViewHolder(view as ConstraintLayout)
                    }
                }
            }
            // Reached only when one of the three children was not found; the message carries the
            // resource name of the first one missing.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
    }

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        if (holder is ContentViewHolder) {
            // Holders are recycled across items, so the logo is reset before anything else and
            // shown again at the end only for itemType 8.
            hideLogo(holder)

            holder.binding.setEditable(item.editable)

            // The label is the prefix in bold, followed by the value in color_333333 at sp_12. For
            // itemType 0 the value is a formatted time instead of content.
            holder.binding.setContent(buildSpannedString {
                bold { append(item.contentPrefix) }
                inSpans(
                    ForegroundColorSpan(getColor(R.color.color_333333)),
                    AbsoluteSizeSpan(dimenPx(R.dimen.sp_12))
                ) {
                    if (item.itemType == 0) {
                        val timeInfo = WatermarkUtils.parseTimeInfo(item)
                        append(TimeFormatter.formatTime(timeInfo.timeType, Date(timeInfo.time)))
                    } else {
                        append(item.content)
                    }
                }
            })

            holder.binding.setSwitchType(item.switchType)

            // The listener captures item at bind time, so a click reports the item this row was
            // last bound to. Taps on the same view less than 300 ms apart are dropped unless the
            // view is Checkable.
            holder.binding.binding.imageB.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTime = System.currentTimeMillis()
                    val imageB = holder.binding.binding.imageB
                    val before = ViewUtils2.lastClickTime(imageB)
                    if (currentTime - before > 300 || imageB is android.widget.Checkable) {
                        ViewUtils2.setLastClickTime(imageB, currentTime)
                        onLogoClickListener?.invoke(item)
                    }
                }
            })

            holder.binding.binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTime = System.currentTimeMillis()
                    val rootView = holder.binding.binding.root
                    val before = ViewUtils2.lastClickTime(rootView)
                    if (currentTime - before > 300 || rootView is android.widget.Checkable) {
                        ViewUtils2.setLastClickTime(rootView, currentTime)
                        // A non-editable row swallows the click but still records its time, so the
                        // next tap within 300 ms is dropped too.
                        if (item.editable) {
                            onItemClickListener?.invoke(item)
                        }
                    }
                }
            })

            if (item.itemType == 8) {
                bindLogo(holder, item)
            }
        }

        if (holder is AddCustomViewHolder) {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTime = System.currentTimeMillis()
                    val itemView = holder.itemView
                    val before = ViewUtils2.lastClickTime(itemView)
                    if (currentTime - before > 300 || itemView is android.widget.Checkable) {
                        ViewUtils2.setLastClickTime(itemView, currentTime)
                        // The add-custom row reports its own item, the one with itemType 10,
                        // through the same callback as the content rows.
                        onItemClickListener?.invoke(item)
                    }
                }
            })
        }
    }

    private fun bindLogo(holder: ContentViewHolder, item: WatermarkItemInfo) {
        holder.binding.binding.apply {
            // An empty extra hides the logo. Otherwise extra is passed to
            // CacheHolder.cache.loadImage with a default IconStyle to fill ivLogo.
            if (item.extra.isNotEmpty()) {
                ViewUtils2.visible(ivLogo)
                CacheHolder.cache.loadImage(
                    ivLogo,
                    item.extra,
                    IconStyle.Builder().build()
                )
            } else {
                ViewUtils2.gone(ivLogo)
            }
        }
    }

    private fun hideLogo(holder: ContentViewHolder) {
        holder.binding.binding.apply {
            ViewUtils2.gone(ivLogo)
        }
    }

    /**
     * The row view is the WatermarkItemView itself. Its inner binding holds ivLogo, imageB and the
     * root that receive listeners.
     */
    class ContentViewHolder(val binding: WatermarkItemView) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding)

    class AddCustomViewHolder(root: ConstraintLayout) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(root)

    class WatermarkDiffCallback : DiffUtil.ItemCallback<WatermarkItemInfo>() {

        override fun getChangePayload(
            oldItem: WatermarkItemInfo,
            newItem: WatermarkItemInfo
        ): Any? {
            // Only the first differing field in the order content, switchType, extra is reported.
            // For example, if both content and switchType change, the payload is
            // "payload_content".
            return if (oldItem.content != newItem.content) {
                "payload_content"
            } else if (oldItem.switchType != newItem.switchType) {
                "payload_switch"
            } else if (oldItem.extra != newItem.extra) {
                "payload_extra"
            } else {
                // Reaching this branch means only contentPrefix differs. The base returns null, so
                // the row gets a full rebind with no payload.
                super.getChangePayload(oldItem, newItem)
            }
        }

        /**
         * Rows match by itemType alone, so an old item and a new item of the same type are treated
         * as one row that may have changed.
         */
        override fun areItemsTheSame(oldItem: WatermarkItemInfo, newItem: WatermarkItemInfo): Boolean {
            return oldItem.itemType == newItem.itemType
        }

        /**
         * editable is not compared, so a change of editable alone triggers no rebind, and the row
         * keeps its old editable state and click behavior.
         */
        override fun areContentsTheSame(oldItem: WatermarkItemInfo, newItem: WatermarkItemInfo): Boolean {
            // content and contentPrefix are compared separately.
            return oldItem.content == newItem.content && oldItem.contentPrefix == newItem.contentPrefix && oldItem.switchType == newItem.switchType && oldItem.extra == newItem.extra
        }
    }
}
