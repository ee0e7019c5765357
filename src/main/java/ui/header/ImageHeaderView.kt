/*
 * Header view that inflates its layout into itself and throws when either required image view is
 * absent.
 */
package ui.header

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.viewbinding.ViewBindings

import com.tjdgyh.camera.pangu.R

import watermark.widget.header.BaseHeaderView

// Header with two images, inflated in setupViews
class ImageHeaderView @JvmOverloads constructor(context: Context) : BaseHeaderView(context, null, 0) {

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.item_header_other_4, this)

        // Each lookup only checks presence and keeps no reference; a layout missing the id throws
        // with its resource name.
        if (ViewBindings.findChildViewById<ImageView>(this, R.id.iv_header_1) == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_header_1))
        }

        if (ViewBindings.findChildViewById<ImageView>(this, R.id.iv_header_2) == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_header_2))
        }
    }
}
