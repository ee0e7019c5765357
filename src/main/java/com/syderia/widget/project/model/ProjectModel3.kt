/*
 * Smallest variant, holding only title and remark entries, both defaulting to new
 * WatermarkItemInfo instances.
 */
package com.syderia.widget.project.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class ProjectModel3(
        val title: WatermarkItemInfo = WatermarkItemInfo(), //项目名称
        val remark: WatermarkItemInfo = WatermarkItemInfo()
)
