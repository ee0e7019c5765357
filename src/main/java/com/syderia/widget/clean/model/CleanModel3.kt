/*
 * Groups five watermark item entries (title, question remark, clean area, clean content and
 * organization), each defaulting to a newly constructed WatermarkItemInfo.
 */
package com.syderia.widget.clean.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class CleanModel3(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val questionRemark: WatermarkItemInfo = WatermarkItemInfo(),
    val cleanArea: WatermarkItemInfo = WatermarkItemInfo(),
    val cleanContent: WatermarkItemInfo = WatermarkItemInfo(),
    val organization: WatermarkItemInfo = WatermarkItemInfo()
)
