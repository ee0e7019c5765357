/*
 * Three-entry variant holding title, project content and remark, each defaulting to a separate
 * WatermarkItemInfo.
 */
package com.syderia.widget.project.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class ProjectModel2(
        val title: WatermarkItemInfo = WatermarkItemInfo(), //项目名称
        val projectContent: WatermarkItemInfo = WatermarkItemInfo(), //项目内容
        val remark: WatermarkItemInfo = WatermarkItemInfo()
)
