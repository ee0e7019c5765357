package watermark.clean

import com.google.gson.reflect.TypeToken as GenericTypeToken
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.clean.model.CleanModel3

/**
 * Subclassing keeps the full generic type, so Gson can rebuild CleanModel3 state.
 */
class CleanModel3StateType : GenericTypeToken<WatermarkUiState<CleanModel3>>()
