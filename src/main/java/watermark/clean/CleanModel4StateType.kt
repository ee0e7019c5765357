/*
 * Captures the full generic state type so Gson can restore CleanModel4 states.
 */
package watermark.clean

import com.google.gson.reflect.TypeToken
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.clean.model.CleanModel4

class CleanModel4StateType : TypeToken<WatermarkUiState<CleanModel4>>()
