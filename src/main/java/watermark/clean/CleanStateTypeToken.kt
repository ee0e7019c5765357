/*
 * Gson type token that keeps the generic `WatermarkUiState<CleanModel2>` type for deserialization.
 */
package watermark.clean

import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.clean.model.CleanModel2

class CleanStateTypeToken :
    com.google.gson.reflect.TypeToken<WatermarkUiState<CleanModel2>>()
