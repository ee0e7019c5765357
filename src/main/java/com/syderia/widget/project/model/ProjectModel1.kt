/*
 * Bundles five watermark entries, title through remark, into one read-only value whose equality
 * and copy come from the data class.
 */
package com.syderia.widget.project.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/**
 * Each field defaults to its own new WatermarkItemInfo, so a no-argument instance is complete.
 */
@Keep
data class ProjectModel1(
        val title: WatermarkItemInfo = WatermarkItemInfo(), //项目名称
        val projectContent: WatermarkItemInfo = WatermarkItemInfo(), //项目内容
        val projectArea: WatermarkItemInfo = WatermarkItemInfo(), //项目区域
        val company: WatermarkItemInfo = WatermarkItemInfo(), //项目公司
        val remark: WatermarkItemInfo = WatermarkItemInfo() //备注
)
