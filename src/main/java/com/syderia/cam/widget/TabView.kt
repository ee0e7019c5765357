/*
 * Builds a tab from an inflated layout with a name label and an indicator view. It sets the label
 * from an XML attribute and enables touch feedback on the whole tab. Callers change its look with
 * setBold and setTextColor, and the binding is public so they can also reach the indicator
 * directly.
 */
package com.syderia.cam.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.common.util.ViewUtils2
import com.tjdgyh.camera.pangu.R
import databinding.TabViewBinding
import com.syderia.common.widget.radiusview.RadiusView
import styleable.StyleableAttrs

open class TabView : ConstraintLayout {
    /**
     * Property initializers run before the constructor body, so the binding exists when the name
     * attribute is applied.
     */
    val binding: TabViewBinding = run {
        LayoutInflater.from(context).inflate(R.layout.tab_layout, this)
        val tabIndicator = ViewBindings.findChildViewById<RadiusView>(this, R.id.tab_indicator)
            ?: throw missingViewException(R.id.tab_indicator)
        val tvTabName = ViewBindings.findChildViewById<TextView>(this, R.id.tv_tab_name)
            ?: throw missingViewException(R.id.tv_tab_name)
        TabViewBinding(this, tabIndicator, tvTabName)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Attribute index 0 supplies the tab name, and a missing value shows an empty string.
        // defStyleAttr is passed on so a theme style can supply the attribute.
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.tabView, defStyleAttr, 0)
            .also {
                binding.tvTabName.text = it.getString(0) ?: ""
            }
            .recycle()

        ViewUtils2.enableTouchFeedback(this)
    }

    fun setBold(bold: Boolean) {
        if (bold) {
            // Typeface.create builds a bold or normal variant of the default family, so any
            // typeface set on the label earlier is replaced.
            binding.tvTabName.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        } else {
            binding.tvTabName.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }

    fun setTextColor(@ColorInt color: Int) {
        binding.tvTabName.setTextColor(color)
    }

    private fun missingViewException(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
