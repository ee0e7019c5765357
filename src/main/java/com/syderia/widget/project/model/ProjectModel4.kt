/*
 * Five-entry variant that has projectManager and monitorManger entries and no area or company
 * entries.
 */
package com.syderia.widget.project.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class ProjectModel4(
        val title: WatermarkItemInfo = WatermarkItemInfo(), //项目名称
        val projectManager: WatermarkItemInfo = WatermarkItemInfo(), //项目经理
        val projectContent: WatermarkItemInfo = WatermarkItemInfo(), //项目内容
        val monitorManger: WatermarkItemInfo = WatermarkItemInfo(), //监理经理
        val remark: WatermarkItemInfo = WatermarkItemInfo() //备注
)
