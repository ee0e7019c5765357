/*
 * Captures the full generic type WatermarkUiState<CommonModel>, so Gson can rebuild it.
 */
package app.watermark.edit

import com.google.gson.reflect.TypeToken
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.common.model.CommonModel

class CommonStateToken : TypeToken<WatermarkUiState<CommonModel>>()
