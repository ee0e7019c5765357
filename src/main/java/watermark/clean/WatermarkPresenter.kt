package watermark.clean

import app.watermark.helper.WatermarkUtils
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A WatermarkInfoPresenter as CleanModel3Presenter and CleanModel4Presenter use it: the state
 * through getStateFlow() and the map switch item of the edit list.
 */
abstract class WatermarkPresenter<T : Any> : WatermarkInfoPresenter<T>() {

    fun getStateFlow(): MutableStateFlow<WatermarkUiState<T>> = uiStateFlow

    fun currentWatermarkItem(state: WatermarkUiState<T>): WatermarkItemInfo =
        WatermarkUtils.createMapItem(state.map.switchType)
}
