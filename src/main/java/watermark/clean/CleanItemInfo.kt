package watermark.clean

/**
 * An edit item under the names the clean presenters give its fields: the label is title, the
 * limit maxLength, the hint hintText, editable also enabled and the time JSON also extraData.
 * Calls that name no title reach WatermarkItemInfo's own constructor.
 */
fun WatermarkItemInfo(
    title: String,
    content: String = "",
    switchType: Int = 0,
    editable: Boolean = false,
    enabled: Boolean = editable,
    itemType: Int = 0,
    hint: String = "",
    hintText: String = hint,
    maxLength: Int = 30,
    extra: String = "",
    extraData: String = extra,
) = com.syderia.ui.edit.model.WatermarkItemInfo(content, switchType, enabled, itemType, title, hintText, maxLength, extraData)
