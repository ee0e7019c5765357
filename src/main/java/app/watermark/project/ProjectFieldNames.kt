package app.watermark.project

import com.syderia.model.WatermarkInfo
import com.syderia.ui.edit.model.WatermarkItemInfo

/*
 * The project presenters name the fields of the shared row types their own way: title or
 * placeholder for the label (contentPrefix), maxLength or textMaxLine for the input limit
 * (maxInput), isEnable for editable, dataJson for extra; icon for a row's iconResId and
 * placeholder for its title. These build the shared types from those names.
 */

internal fun WatermarkItemInfo(
    content: String = "",
    switchType: Int = 0,
    editable: Boolean = false,
    isEnable: Boolean = editable,
    itemType: Int = 0,
    title: String = "",
    placeholder: String = title,
    hint: String = "",
    maxLength: Int = 30,
    textMaxLine: Int = maxLength,
    extra: String = "",
    dataJson: String = extra,
) = WatermarkItemInfo(content, switchType, isEnable, itemType, placeholder, hint, textMaxLine, dataJson)

internal fun WatermarkInfo(icon: Int = -1, content: String? = "", title: String? = "", placeholder: String? = title) =
    WatermarkInfo(icon, content, placeholder)
