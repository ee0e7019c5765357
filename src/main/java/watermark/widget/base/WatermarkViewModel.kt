package watermark.widget.base

import androidx.lifecycle.ViewModel
import app.watermark.format.formatLocationAlt
import app.watermark.helper.WatermarkUtils
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Abstract ViewModel that manages watermark state.
 *
 * Each subclass creates its own default state ([createMutableState])
 * and responds to edits and location updates ([updateItems], [applyLocation], [onWeatherUpdated]).
 */
abstract class WatermarkViewModel<T> : ViewModel() {

    /**
     * Built by createMutableState on first access, so subclass fields it uses are initialised by
     * then.
     */
    private val stateFlowHolder by lazy { createMutableState() }
    /**
     * Read-only view of the same flow, so updates made through uiStateFlow show here.
     */
    val flowHolder by lazy { uiStateFlow.asStateFlow() }

    /**
     * Returns the same MutableStateFlow instance on every read.
     */
    val uiStateFlow: MutableStateFlow<WatermarkUiState<T>> get() = stateFlowHolder

    /**
     * Starts as an empty list.
     */
    private val mutableState = MutableStateFlow(emptyList<WatermarkInfo>())
    val readonlyState: StateFlow<List<WatermarkInfo>> = mutableState.asStateFlow()

    /**
     * By default each read returns a new empty list, so the edit dialog starts with no items.
     */
    open val editItems: ArrayList<WatermarkItemInfo>
        get() = arrayListOf()

    /** Replace the displayed watermark item list from the edit dialog. */
    abstract fun updateItems(stringList: List<WatermarkItemInfo>)

    /** Create the StateFlow holding the default [WatermarkUiState]. */
    abstract fun createMutableState(): MutableStateFlow<WatermarkUiState<T>>

    /** Called after the state was changed from the edit dialog. */
    abstract fun commitState()

    /** Build a UI state from the given text. */
    abstract fun buildState(text: String): WatermarkUiState<T>

    /** Apply resolved location data. */
    abstract fun applyLocation(info: WatermarkLocationInfo)

    /** Apply weather data. */
    open fun onWeatherUpdated(info: WeatherInfo) {}

    val displayText: String
        get() {
            // When the formatted altitude text is empty, the location status message is shown
            // instead.
            val altText = uiStateFlow.value.formatLocationAlt()
            return altText.ifEmpty { WatermarkUtils.getLocationStatusMessage() }
        }
}
