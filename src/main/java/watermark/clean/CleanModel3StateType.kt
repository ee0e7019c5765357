/*
 * Captures the full generic state type so Gson can restore CleanModel3 states.
 */
package watermark.clean

import com.google.gson.reflect.TypeToken
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.clean.model.CleanModel3

class CleanModel3StateType : TypeToken<WatermarkUiState<CleanModel3>>()
