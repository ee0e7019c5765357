/*
 * Builds a settings row from a fixed item layout: the constructor inflates it into this
 * LinearLayout, binds the divider, icon and title views, and reads title, icon and showDivider
 * from the XML attributes. Those values wait in fields and reach the views only in
 * onFinishInflate.
 */
package com.syderia.setting.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import com.tjdgyh.camera.pangu.R
import app.common.util.setVisible
import settingbinding.SettingItemBinding

class SettingFuncItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var title: String = ""

    private var icon: Drawable? = null

    private var showDivider: Boolean = true

    private val binding: SettingItemBinding

    init {
        // Inflating with this as root attaches the layout's children straight to this view, so the
        // lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_setting_item, this)
        // Each lookup fails at once with a NullPointerException naming the missing ID, so the
        // binding never holds a null view.
        val dividerLine = ViewBindings.findChildViewById<View>(this, R.id.divider_line)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.divider_line))
        val ivImage = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.iv_image)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_image))
        val tvTitle = ViewBindings.findChildViewById<TextView>(this, R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_title))
        binding = SettingItemBinding(this, dividerLine, ivImage, tvTitle)
        // Default style attribute and resource are both 0, so values come only from the XML tag
        // and the theme; title falls back to empty and showDivider to true.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SettingFuncItemView, 0, 0)
        title = typedArray.getString(R.styleable.SettingFuncItemView_title) ?: ""
        icon = typedArray.getDrawable(R.styleable.SettingFuncItemView_icon)
        showDivider = typedArray.getBoolean(R.styleable.SettingFuncItemView_showDivider, true)
        typedArray.recycle()
    }

    /**
     * The framework calls this when the view is inflated from XML, so an instance built in code
     * never applies the attribute values.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = VERTICAL
        binding.tvTitle.text = title
        binding.ivImage.setImageDrawable(icon)
        binding.dividerLine.setVisible(showDivider)
    }
}
