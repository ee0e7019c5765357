/*
 * Keeps the full generic type WatermarkUiState<CleanModel1> at runtime, so Gson can parse into it
 * despite type erasure.
 */
package watermark.clean

import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.clean.model.CleanModel1
import com.google.gson.reflect.TypeToken

class CleanUiStateTypeToken : TypeToken<WatermarkUiState<CleanModel1>>()
