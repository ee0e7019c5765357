/*
 * Reads the integer subType of a WatermarkCamUiState as a property reference object;
 * CombinedWatermarkFlow uses it for each pair's second element.
 */
package app.watermark.bind

import com.syderia.cam.ui.main.watermark.model.WatermarkCamUiState
import kotlin.jvm.internal.PropertyReference1Impl

object SubTypeProperty : PropertyReference1Impl(WatermarkCamUiState::class, "subType", "getSubType()I"){
    override fun get(receiver: Any?): Any? {
        receiver as WatermarkCamUiState
        return receiver.subType
    }
}
