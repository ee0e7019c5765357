/*
 * Shows a single horizontal watermark hint line: it inflates its layout into itself, centers the
 * children vertically and fills in the text once.
 */
package com.syderia.tips

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.tjdgyh.camera.pangu.R
import app.service.ServiceCreator
import service.TipsService

class WatermarkTipsView(context: Context, attrs: AttributeSet?):
        LinearLayout(context, attrs, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_tip, this)
        val tvWatermarkTips = ViewBindings.findChildViewById<TextView>(this, R.id.tv_watermark_tips)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_watermark_tips))
        this.orientation = HORIZONTAL
        this.gravity = Gravity.CENTER_VERTICAL
        // The format argument comes from the TipsService created through ServiceCreator; it is
        // read only here in the constructor, so the shown text is not refreshed afterwards.
        tvWatermarkTips.text = context.getString(
            R.string.watermark_tips,
            (ServiceCreator(TipsService::class.java).create() as TipsService).tipsArgument()
        )
    }
}
