/*
 * Wraps CustomContentInfo as a Gson type for parsing JSON extras.
 */
package ui.editdialog

import com.syderia.model.CustomContentInfo
import com.google.gson.reflect.TypeToken

class CustomContentTypeToken : TypeToken<CustomContentInfo>()
