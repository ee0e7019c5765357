/*
 * Builds a settings row from an inflated layout holding an icon, a title, a radio indicator and a
 * divider, configured from XML attributes. The constructor stores the attribute values in fields,
 * and onFinishInflate pushes them into the child views. The values therefore reach the UI only
 * when the framework calls onFinishInflate after inflating this view from XML.
 */
package com.syderia.cam.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import app.common.util.ViewUtils2
import com.tjdgyh.camera.pangu.R
import databinding.RadioSettingItemBinding
import styleable.StyleableAttrs

class RadioSettingItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Declared before the init block, so the layout is inflated and the binding built before
     * attributes are read. A missing child ID throws a NullPointerException naming the resource.
     */
    private val binding: RadioSettingItemBinding = run {
        LayoutInflater.from(context).inflate(R.layout.layout_radio_setting_item, this)
        val dividerLine = ViewBindings.findChildViewById<View>(this, R.id.divider_line)
            ?: throw missingViewException(R.id.divider_line)
        val ivImage = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.iv_image)
            ?: throw missingViewException(R.id.iv_image)
        val ivRadioButton = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.iv_radio_button)
            ?: throw missingViewException(R.id.iv_radio_button)
        val tvTitle = ViewBindings.findChildViewById<TextView>(this, R.id.tv_title)
            ?: throw missingViewException(R.id.tv_title)
        RadioSettingItemBinding(this, dividerLine, ivImage, ivRadioButton, tvTitle)
    }
    private var title: String = ""
    private var dividerVisible: Boolean = true
    private var selected: Boolean = true
    private var icon: Drawable? = null

    init {
        // Reads index 4 as the title (null becomes empty), 0 as the icon and 2 as divider
        // visibility, defaulting to true. Index 1 is read as the selected state, defaulting to
        // false, which replaces the field's initial true.
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.radioSettingItemView, 0, 0)
            .also {
                title = it.getString(4) ?: ""
                icon = it.getDrawable(0)
                dividerVisible = it.getBoolean(2, true)
                selected = it.getBoolean(1, false)
            }.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The orientation is forced to vertical here, so a value set in XML is overridden once
        // inflation finishes.
        orientation = VERTICAL
        binding.tvTitle.text = title
        // apply returns the non-null icon, so hide runs only when no icon was given.
        icon?.apply {
            ViewUtils2.show(binding.ivImage)
            binding.ivImage.setImageDrawable(this)
        } ?: ViewUtils2.hide(binding.ivImage)
        ViewUtils2.setVisible(binding.dividerLine, dividerVisible)
        // Selection is shown through the radio image's selected state, not through the row's own
        // selected state.
        binding.ivRadioButton.isSelected = selected
    }

    private fun missingViewException(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
