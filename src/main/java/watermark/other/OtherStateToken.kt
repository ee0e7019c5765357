package watermark.other

import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.other.model.OtherModel1

import reflect.GenericTypeToken

/**
 * Keeps the full generic type, so Gson can read WatermarkUiState<OtherModel1> despite type
 * erasure.
 */
class OtherStateToken : GenericTypeToken<WatermarkUiState<OtherModel1>>()
