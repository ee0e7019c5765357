/*
 * Inflates the title header layout into this view at construction, attaches it, and then requires
 * a tv_title child (throwing NullPointerException naming the missing ID otherwise) and a
 * RadiusConstraintLayout root (a failed cast throws ClassCastException).
 */
package ui.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import com.tjdgyh.camera.pangu.R
import com.syderia.common.widget.radiusview.RadiusConstraintLayout

import watermark.widget.header.BaseHeaderView

// Header with a title, inflated and added in the constructor
class TitleHeaderView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : BaseHeaderView(context, attrs, defStyleAttr) {

    init {
        // Inflated with attachToRoot false, so addView below is the only step that puts it on
        // screen.
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_header_other_1, this, false)

        addView(inflate)

        ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_title) ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.tv_title))

        // The inflated root must be a RadiusConstraintLayout
        inflate as RadiusConstraintLayout
    }
}
