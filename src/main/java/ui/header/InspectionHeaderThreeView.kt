/*
 * Header view that inflates inspection layout 3 into itself when initView runs. It fails fast with
 * a NullPointerException naming the resource if the layout lacks the iv_header image.
 */
package ui.header

import watermark.widget.header.BaseHeaderView
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import com.tjdgyh.camera.pangu.R

class InspectionHeaderThreeView (
        context: Context) : BaseHeaderView(context, null, 0) {

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.item_header_inspection_3,
                this)
        // The image is only checked for presence and is not kept.
        if (ViewBindings.findChildViewById<ImageView>(this, R.id.iv_header) == null) {
            val resourceName = resources.getResourceName(R.id.iv_header)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
