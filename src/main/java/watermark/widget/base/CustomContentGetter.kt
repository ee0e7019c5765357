/*
 * Exposes WatermarkUiState.customContent as a KProperty1: get reads the field directly, and the
 * other members delegate to the property reference.
 */
package watermark.widget.base

import com.syderia.model.CustomContentInfo
import com.syderia.model.state.WatermarkUiState
import kotlin.reflect.KProperty1

object CustomContentGetter : KProperty1<WatermarkUiState<*>, CustomContentInfo?> by WatermarkUiState<*>::customContent {
    override fun get(state: WatermarkUiState<*>): CustomContentInfo? {
        return state.customContent
    }
}
