package watermark.clean

import com.google.gson.reflect.TypeToken as GenericTypeToken
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.clean.model.CleanModel4

/**
 * Subclassing keeps the full generic type, so Gson can rebuild CleanModel4 state.
 */
class CleanModel4StateType : GenericTypeToken<WatermarkUiState<CleanModel4>>()
