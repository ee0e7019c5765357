/*
 * Exposes WatermarkUiState.map as a KProperty1: get returns the field directly, and the other
 * members come from the property reference.
 */
package watermark.widget.base

import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkUiState
import kotlin.reflect.KProperty1

object MapControlGetter : KProperty1<WatermarkUiState<*>, MapControlInfo> by WatermarkUiState<*>::map {
    override fun get(state: WatermarkUiState<*>): MapControlInfo {
        return state.map
    }
}
