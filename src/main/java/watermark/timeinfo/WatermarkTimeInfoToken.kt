/*
 * Captures WatermarkTimeInfo as a Gson type for reading time info JSON.
 */
package watermark.timeinfo

import com.google.gson.reflect.TypeToken
import com.syderia.ui.edit.model.WatermarkTimeInfo

class WatermarkTimeInfoToken : TypeToken<WatermarkTimeInfo>()
