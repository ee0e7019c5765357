package ui.editdialog

import com.syderia.model.CustomContentInfo
import com.google.gson.reflect.TypeToken as GenericTypeToken

/**
 * Supplies Gson with the CustomContentInfo type through `type` when parsing item extra JSON.
 */
class CustomContentTypeToken : GenericTypeToken<CustomContentInfo>()
