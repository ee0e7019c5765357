/*
 * Captures WatermarkUiState<OtherModel1> as a Gson TypeToken so the generic state type survives
 * erasure; OtherWatermarkPresenter.buildState parses saved JSON with its type.
 */
package watermark.other

import app.watermark.format.locationJson
import app.watermark.format.formatLocation
import watermark.state.showLatAndLng
import watermark.state.showAltitude
import watermark.state.showLocation
import watermark.state.hasWeather
import watermark.state.hasTime
import java.util.Date
import app.util.TimeFormatter
import collection.WatermarkInfoList
import app.common.util.GsonProvider
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.other.model.OtherModel1

import com.google.gson.reflect.TypeToken

class OtherStateToken : TypeToken<WatermarkUiState<OtherModel1>>()
