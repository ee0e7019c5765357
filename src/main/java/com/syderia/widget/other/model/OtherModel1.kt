/*
 * Bundles seven WatermarkItemInfo fields into one immutable value, and each field defaults to its
 * own new instance, so no two fields share one.
 */
package com.syderia.widget.other.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class OtherModel1(
    val title: WatermarkItemInfo = WatermarkItemInfo(),//标题
    val department: WatermarkItemInfo = WatermarkItemInfo(),
    val company: WatermarkItemInfo = WatermarkItemInfo(),
    val accountManager: WatermarkItemInfo = WatermarkItemInfo(),
    val chaDingPerson: WatermarkItemInfo = WatermarkItemInfo(),
    val workerNumber: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
