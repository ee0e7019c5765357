package app.watermark.helper

import collection.WatermarkInfoList
import com.syderia.model.CustomContentInfo
import com.syderia.model.state.TimeWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo

/*
 * The WatermarkUtils helpers in the extension form ProjectWatermarkEditor calls them in.
 */

fun createCustomContentItem(customContentInfo: CustomContentInfo): WatermarkItemInfo =
    WatermarkUtils.createCustomContentItem(customContentInfo)

fun createLogoItem(): WatermarkItemInfo = WatermarkUtils.createLogoItem()

fun List<WatermarkItemInfo>.findItemTypeOne(): WatermarkItemInfo = WatermarkUtils.findItemTypeOne(this)

fun List<WatermarkItemInfo>.findItemTypeThree(): WatermarkItemInfo = WatermarkUtils.findItemTypeThree(this)

fun List<WatermarkItemInfo>.findItemTypeFour(): WatermarkItemInfo = WatermarkUtils.findItemTypeFour(this)

fun List<WatermarkItemInfo>.findItemTypeFive(): WatermarkItemInfo = WatermarkUtils.findItemTypeFive(this)

fun List<WatermarkItemInfo>.findItemTypeSeven(): WatermarkItemInfo = WatermarkUtils.findItemTypeSeven(this)

fun List<WatermarkItemInfo>.findItemTypeNine(): WatermarkItemInfo = WatermarkUtils.findItemTypeNine(this)

fun List<WatermarkItemInfo>.updateTimeFromItem(state: WatermarkUiState<*>): TimeWrapper =
    WatermarkUtils.updateTimeFromItem(this, state)

fun WatermarkItemInfo.isNotHidden(): Boolean = WatermarkUtils.isNotHidden(this)

fun <E> WatermarkInfoList<E>.checkAndLock(): WatermarkInfoList<E> = WatermarkUtils.checkAndLock(this)
