/*
 * Wrappers that let presenters call WatermarkUtils' item helpers on the receiver, for example
 * dataList.findItemTypeOne(). Most pass their arguments straight through, while toJsonString
 * serializes any object with the shared GsonProvider Gson.
 */
package app.watermark.helper

import app.common.util.GsonProvider
import collection.WatermarkInfoList
import com.syderia.model.CustomContentInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo

/*
 * WatermarkUtils' item helpers in the extension form the presenters call them in.
 */

fun List<WatermarkItemInfo>.findItemTypeOne() = WatermarkUtils.findItemTypeOne(this)

fun List<WatermarkItemInfo>.findItemTypeThree() = WatermarkUtils.findItemTypeThree(this)

fun List<WatermarkItemInfo>.findItemTypeFour() = WatermarkUtils.findItemTypeFour(this)

fun List<WatermarkItemInfo>.findItemTypeFive() = WatermarkUtils.findItemTypeFive(this)

fun List<WatermarkItemInfo>.findItemTypeSeven() = WatermarkUtils.findItemTypeSeven(this)

fun List<WatermarkItemInfo>.findItemTypeNine() = WatermarkUtils.findItemTypeNine(this)

fun List<WatermarkItemInfo>.updateTimeFromItem(state: WatermarkUiState<*>) = WatermarkUtils.updateTimeFromItem(this, state)

fun WatermarkItemInfo.isNotHidden(): Boolean = WatermarkUtils.isNotHidden(this)

/**
 * Without the rename, this getter would compile to the same static isNotHidden(WatermarkItemInfo)
 * as the function above, which is a JVM clash.
 */
val WatermarkItemInfo.isNotHidden: Boolean
    @JvmName("notHidden") get() = WatermarkUtils.isNotHidden(this)

fun CustomContentInfo.createCustomContentItem() = WatermarkUtils.createCustomContentItem(this)

fun Any.toJsonString(): String = GsonProvider.gson.toJson(this)

/**
 * Renamed so it does not clash with the extension above, which has the same JVM signature.
 */
@JvmName("customContentItemOf")
fun createCustomContentItem(customContentInfo: CustomContentInfo) = WatermarkUtils.createCustomContentItem(customContentInfo)

fun createLogoItem() = WatermarkUtils.createLogoItem()

fun <E> WatermarkInfoList<E>.checkAndLock() = WatermarkUtils.checkAndLock(this)
