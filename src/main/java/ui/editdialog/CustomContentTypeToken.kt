package ui.editdialog

import com.syderia.model.CustomContentInfo
import token.GenericTypeToken

/**
 * Supplies Gson with the CustomContentInfo type through `type` when parsing item extra JSON.
 */
class CustomContentTypeToken : GenericTypeToken<CustomContentInfo>()
